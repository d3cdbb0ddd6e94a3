package app.chat2

import app.chat3.ChatListStore
import app.chat3.EchoState
import app.chat3.RoomAction
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * One archive action of the chat list, run after [previous]: writes the room's low-priority tag,
 * then keeps or drops the room's archive marker and its synced flag. The room is skipped by the
 * list until the tag comes back; a deferred action for it runs next.
 */
class SuspendTasks(
    private val previous: Job?,
    private val store: ChatListStore,
    private val action: RoomAction,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        previous?.join()
        val roomId = action.roomId
        try {
            val room = store.session.client.getRoom(roomId) ?: return
            room.setIsLowPriority(action.archived, null)
            store.pendingUpdates[roomId] = EchoState(UUID.randomUUID(), action.archived)
            val markers = LinkedHashMap(store.chatsState.value)
            val synced = store.pinnedIds.toMutableSet()
            val marker = action.marker
            if (action.archived && marker != null) {
                markers[roomId] = marker
                synced += roomId
            } else {
                markers.remove(roomId)
                synced -= roomId
            }
            // A failed write leaves the stored archive as it was; the tag stays written.
            runCatching { store.chatApi.writeArchive(markers, synced) }.onSuccess {
                store.chatsState.value = markers
                store.pinnedIds = synced
            }
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e
        } finally {
            store.seenIds.remove(roomId)
            store.deferredRooms.remove(roomId)?.let { store.publishUpdate(it) }
        }
    }
}
