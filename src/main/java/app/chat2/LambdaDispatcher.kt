package app.chat2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import app.chat3.ChatSummary

/**
 * An R8 group of drag-start callbacks, of which the tree builds kind 7 alone: the start of a
 * favourite's drag (app.chat3.PointerInputHandler). The chat becomes the dragged one and its offset
 * starts from zero; the drag (app.call.DispatchLambda kind 4) adds to that offset, and its end or
 * cancel clears both.
 */
class LambdaDispatcher(
    private val chat: ChatSummary,
    private val draggedId: MutableState<String?>,
    private val dragOffset: MutableState<Offset>,
    private val kind: Int,
) : (Offset) -> Unit {
    override fun invoke(start: Offset) {
        draggedId.value = chat.roomId
        dragOffset.value = Offset.Zero
    }
}
