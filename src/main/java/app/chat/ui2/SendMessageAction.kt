/*
 * Sends a plain text message to one room as a suspend function of a coroutine scope. It resolves
 * the room through the store's session client, takes the room's timeline, builds an unformatted
 * text message and sends it. The whole chain runs inside runCatching, so any exception counts as
 * failure. Afterwards the sending flag is always cleared. Then either onSent gets the room id, or
 * the failed flag is set.
 */
package app.chat.ui2

import androidx.compose.runtime.MutableState
import app.chat3.ChatSummary
import app.chat3.RoomListStore
import kotlinx.coroutines.CoroutineScope
import org.gallarel.rustcomponents.sdk.MessageType
import org.gallarel.rustcomponents.sdk.TextMessageContent
import org.gallarel.rustcomponents.sdk.messageEventContentNew

class SendMessageAction(
    private val onSent: (String) -> Unit,
    private val room: ChatSummary,
    private val client: RoomListStore,
    private val text: String,
    private val sendingState: MutableState<Boolean>,
    private val failedState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val roomId = room.roomId
        val failed =
            runCatching {
                // A missing room or timeline raises an error that runCatching turns into a
                // failure, so the caller is told through failedState instead of seeing a thrown
                // exception.
                val matrixRoom = client.session.client.getRoom(roomId) ?: error("no room")
                val timeline = matrixRoom.timeline() ?: error("no room")
                val content =
                    messageEventContentNew(
                        MessageType.Text(
                            TextMessageContent(
                                body = text,
                                formatted = null,
                            ),
                        ),
                    )
                timeline.send(content)
            }.isFailure
        // The flag is cleared on both outcomes, before the success or failure branch runs.
        sendingState.value = false
        if (!failed) {
            onSent(roomId)
        } else {
            failedState.value = true
        }
    }
}
