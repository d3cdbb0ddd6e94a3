/*
 * Installs tap detection on a pointer-input scope for one MessageReaction, wiring two callbacks
 * through NameCallbackWrapper instances told apart by index 0 and 1.
 */
package app.timeline;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

public final class DragGestureHandler implements PointerInputEventHandler {
    public final Function1 primaryCallback;
    public final MessageReaction reaction;
    public final Function1 secondaryCallback;

    public DragGestureHandler(Function1 function1, MessageReaction messageReaction, Function1 function12) {
        this.primaryCallback = function1;
        this.reaction = messageReaction;
        this.secondaryCallback = function12;
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        MessageReaction messageReaction = this.reaction;
        // By position in detectTapGestures, double tap is disabled with null, the primary wrapper
        // handles long press, the press handler returns at once without awaiting release, and the
        // secondary wrapper handles a plain tap.
        Object objDrag = androidx.compose.foundation.gestures.TapGestureDetectorKt.detectTapGestures(pointerInputScope, null, new NameCallbackWrapper(this.primaryCallback, messageReaction, 0), (press, offset, pressed) -> Unit.INSTANCE, new NameCallbackWrapper(this.secondaryCallback, messageReaction, 1), continuation);
        // Passes the suspension marker up so the caller suspends while detection runs; otherwise
        // it completes with Unit.
        return objDrag == CoroutineSingletons.COROUTINE_SUSPENDED ? objDrag : Unit.INSTANCE;
    }
}
