/*
 * Sends trimmed text to a room's timeline and reports the outcome through the callback. A failed
 * room lookup is treated the same as a failed send. After a successful send, the composer draft is
 * cleared and the room is opened without joining.
 */
package app.chat3

import app.composer.toComposeText

final class SendMessageJob(
    private val manager: RoomListStore,
    private val roomId: String,
    private val callback: (Boolean) -> Unit,
    private val text: String
){

    suspend fun run(){
        val room =
            runCatching {
                manager.session.client.getRoom(roomId)
            }.getOrNull()
        val result =
            runCatching {
                // A missing room and a null send result both turn into a failure here.
                val timeline = room?.timeline() ?: error("room unavailable")
                timeline.send(text.trim().toComposeText(emptyList()))
                    ?: error("room unavailable")
            }
        if (result.isFailure) {
            // A failure skips opening the room and reports false.
            callback(false)
            return
        }
        if (room == null) {
            manager.openRoom(roomId, join = false)
            callback(true)
            return
        }
        // Clearing the draft is best effort; its failure is ignored.
        runCatching {
            room.clearComposerDraft(null)
        }
        manager.openRoom(roomId, join = false)
        callback(true)
    }


}
