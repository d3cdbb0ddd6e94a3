package app.timeline;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.compose.ui.input.pointer.PointerInputScope;

public final class PointerHandler implements PointerInputEventHandler {
    public static final PointerHandler tapHandler = new PointerHandler(0);
    public static final PointerHandler dragHandler = new PointerHandler(1);
    public final int classId;

    public PointerHandler(int i) {
        this.classId = i;
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        switch (this.classId) {
            case 0:
                Object result = pointerInputScope.awaitPointerEventScope(new PollLoop(2, null), continuation);
                // If the scope call suspends, its marker is passed up so the caller suspends too;
                // otherwise the handler finishes with Unit.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
