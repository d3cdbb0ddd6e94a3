/*
 * Forwards a list of pending messages to each chosen room in turn, collecting the ids of rooms
 * where any step threw and then mapping those ids to display names. Within a room, messages go out
 * in list order over one timeline, which is closed afterward. The first failure stops the
 * remaining messages for that room. After all rooms are tried, the sending flag is cleared before
 * the callback receives the failed names.
 */
package app.timeline

import androidx.compose.runtime.MutableState
import app.forward.forwardMark
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.contentWithoutRelationFromMessage
import kotlin.coroutines.cancellation.CancellationException

/**
 * Sends every message to each selected room and reports the display names
 * of the rooms where forwarding failed.
 */
internal class ForwardMessagesJob(
    private val onComplete: (failedRoomNames: List<String>) -> Unit,
    private val roomIds: MutableState<List<String>>,
    private val client: Client,
    private val messagesIn: List<PendingMessage>,
    private val roomNames: MutableState<List<ForwardChat>>,
    private val sending: MutableState<Boolean>,
) {
    suspend fun run() {
        val failedRoomNames =
            roomIds.value.mapNotNull { roomId ->
                runCatching {
                    val room = client.getRoom(roomId) ?: error("no room")
                    room.timeline().use { timeline ->
                        messagesIn.forEach { message ->
                            val text = forwardMark(message.text) ?: error("no forward mark")
                            val contentWithoutRelation =
                                contentWithoutRelationFromMessage(
                                    message.content,
                                )
                            timeline.sendWithExtraContent(
                                contentWithoutRelation,
                                text,
                            )
                        }
                    }
                }.exceptionOrNull()?.let {
                    // Cancellation is rethrown so the coroutine still stops, instead of the room
                    // being counted as a failure.
                    if (it is CancellationException) throw it
                    roomId
                }
            }.map { failedRoomId ->
                roomNames.value.firstOrNull { room -> room.roomId == failedRoomId }?.name ?: failedRoomId
            }
        sending.value = false
        onComplete.invoke(failedRoomNames)
    }
}
