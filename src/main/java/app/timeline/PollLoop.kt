package app.timeline

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The loop in the form that PointerHandler hands to awaitPointerEventScope: a restricted suspend
 * lambda built as (kind, completion), whose body is [run].
 */
class PollLoop(@Suppress("UNUSED_PARAMETER") kind: Int, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : (AwaitPointerEventScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: AwaitPointerEventScope, continuation: Continuation<Unit>): Any? {
        val loop: suspend AwaitPointerEventScope.() -> Unit = { run() }
        return loop.startCoroutineUninterceptedOrReturn(scope, continuation)
    }

    // Consumes every pointer change of every event, forever.
    public suspend fun AwaitPointerEventScope.run() {
        var state: PointerEvent = awaitPointerEvent(PointerEventPass.Main)
        // Never returns on its own; it stops only when the enclosing pointer-input coroutine is
        // cancelled.
        while (true) {
            for (change in state.changes) {
                change.consume()
            }
            state = awaitPointerEvent(PointerEventPass.Main)
        }
    }
}
