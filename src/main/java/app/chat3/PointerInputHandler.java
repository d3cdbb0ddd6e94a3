/*
 * Sets up long-press drag detection for a composable and wires four callbacks to shared Compose
 * state. invoke hands the pointer scope to detectDragGesturesAfterLongPress. The drag start
 * handler gets the summary and two states. The drag end handler also gets the View and five
 * states. The cancel handler clears scrollState and stateE and sets listState to a zero offset.
 * The per-drag handler also gets the SnapshotStateMap. All handlers share the same MutableState
 * objects, so a value written by one is read by the next.
 */
package app.chat3;

import android.view.View;

import androidx.compose.foundation.gestures.DragGestureDetectorKt;
import androidx.compose.runtime.snapshots.SnapshotStateMap;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import app.call.DispatchLambda;
import app.chat2.LambdaDispatcher;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PointerInputHandler implements PointerInputEventHandler {
    public final ChatSummary pointerState;
    public final androidx.compose.runtime.MutableState scrollState;
    public final androidx.compose.runtime.MutableState listState;
    public final View view;
    public final androidx.compose.runtime.MutableState stateE;
    public final androidx.compose.runtime.MutableState stateF;
    public final androidx.compose.runtime.MutableState stateG;
    public final SnapshotStateMap gestureHandler;

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        // Argument order follows the library: drag start, drag end, drag cancel, then the per-drag
        // callback.
        Object run = DragGestureDetectorKt.detectDragGesturesAfterLongPress(pointerInputScope, new LambdaDispatcher(pointerState, scrollState, listState, 7), new ComposeActionFunction(view, scrollState, stateE, stateF, stateG, listState), new ResetStateAction(scrollState, stateE, listState, 2), new DispatchLambda(gestureHandler, pointerState, listState, stateE, 4), continuation);
        // Returns the suspension marker unchanged so the caller suspends; any other result is
        // reported as Unit.
        return run == CoroutineSingletons.COROUTINE_SUSPENDED ? run : Unit.INSTANCE;
    }

    public /* synthetic */ PointerInputHandler(ChatSummary chatSummary, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState21, View view, androidx.compose.runtime.MutableState mutableState3, androidx.compose.runtime.MutableState mutableState4, androidx.compose.runtime.MutableState mutableState5, SnapshotStateMap emoteMap) {
        this.pointerState = chatSummary;
        this.scrollState = mutableState;
        this.listState = mutableState21;
        this.view = view;
        this.stateE = mutableState3;
        this.stateF = mutableState4;
        this.stateG = mutableState5;
        this.gestureHandler = emoteMap;
    }
}
