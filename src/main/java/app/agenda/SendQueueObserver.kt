/*
 * Reads (string, RoomSendQueueUpdate) pairs until the channel closes. Each NewLocalEvent calls
 * manager.openDmRoom, and each SentEvent calls manager.sendPendingNote with its eventId; other
 * update kinds are ignored.
 */
package app.agenda

import kotlinx.coroutines.channels.ReceiveChannel
import org.gallarel.rustcomponents.sdk.RoomSendQueueUpdate

class SendQueueObserver(
    val updates: ReceiveChannel<Pair<String, RoomSendQueueUpdate>>,
    val manager: WorkNotesManager,
) {
    suspend fun run() {
        for ((s, update) in updates) {
            if (update is RoomSendQueueUpdate.NewLocalEvent) {
                manager.openDmRoom(s)
            } else if (update is RoomSendQueueUpdate.SentEvent) {
                val eventId = update.eventId

                manager.sendPendingNote(s, eventId)
            }
        }
    }
}
