/*
 * Installs a horizontal-drag detector on a timeline row so that a swipe can start an edit. Rows
 * whose MessageDetails say they cannot be replied to get no detector. Drag start does nothing, and
 * drag end is handled by SwipeProgressAction. Cancel goes to LambdaDispatch0(21, offset), and each
 * drag step goes to SwipeChangeHandler. All of these share one MutableFloatState offset, and the
 * end and step handlers also share the threshold.
 */
package app.timeline;

import android.view.View;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import app.compose.LambdaDispatch0;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PointerInputHandler implements PointerInputEventHandler {
    public final float threshold;
    public final TimelineRow row;
    public final RoomTimelineViewModel viewModel;
    public final MessageDetails details;
    public final androidx.compose.runtime.MutableFloatState offset;
    public final View view;

    public PointerInputHandler(MessageDetails messageDetails, float f, RoomTimelineViewModel roomTimelineViewModel, TimelineRow timelineRow, androidx.compose.runtime.MutableFloatState offset, View view) {
        this.details = messageDetails;
        this.threshold = f;
        this.viewModel = roomTimelineViewModel;
        this.row = timelineRow;
        this.offset = offset;
        this.view = view;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        MessageDetails messageDetails = this.details;
        // Returning here ends the pointer block at once, without waiting for any gesture.
        if (!messageDetails.getCanReply()) {
            return Unit.INSTANCE;
        }
        float f = this.threshold;
        androidx.compose.runtime.MutableFloatState offset = this.offset;
        Object result = androidx.compose.foundation.gestures.DragGestureDetectorKt.detectHorizontalDragGestures(pointerInputScope, start -> Unit.INSTANCE, new SwipeProgressAction(f, this.viewModel, this.row, offset), new LambdaDispatch0(21, offset), new SwipeChangeHandler(f, this.view, offset), continuation);
        // A COROUTINE_SUSPENDED marker from the detector must be passed up unchanged, and anything
        // else becomes Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
