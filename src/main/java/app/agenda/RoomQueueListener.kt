package app.agenda

import kotlinx.coroutines.channels.SendChannel
import org.gallarel.rustcomponents.sdk.RoomSendQueueUpdate
import org.gallarel.rustcomponents.sdk.SendQueueRoomUpdateListener

/** Transmet chaque mise à jour de la file d'envoi, avec l'identifiant du salon. */
class RoomQueueListener(
    val sink: SendChannel<Pair<String, RoomSendQueueUpdate>>
) : SendQueueRoomUpdateListener {
    override fun onUpdate(roomId: String, update: RoomSendQueueUpdate) {
        // Pairs the room id with the update so the receiver can tell rooms apart.
        sink.trySend(roomId to update)
    }
}
