package app.timeline

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass

class PollLoop {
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
