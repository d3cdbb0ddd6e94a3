package app.people

import app.appearance.applyUpdate
import app.appearance.fromRoomUpdate
import app.matrix.AccountSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.RoomListEntriesDynamicFilterKind
import org.gallarel.rustcomponents.sdk.RoomListEntriesListener
import org.gallarel.rustcomponents.sdk.RoomListEntriesUpdate
import org.gallarel.rustcomponents.sdk.TaskHandle

/**
 * One filtered stream of the account's room list. Once [setFilter] has subscribed it, every batch
 * of changes hands [onRooms] the rooms the stream lists, with the filter that selected them.
 */
class RoomListController(
    val scope: CoroutineScope,
    private val onRooms: suspend (List<Room>, RoomListEntriesDynamicFilterKind) -> Unit,
) {
    private val rooms = ArrayList<Any?>()
    private var stream: TaskHandle? = null
    private var job: Job? = null

    /** Subscribes to the room list under [filter], replacing an earlier subscription. */
    suspend fun setFilter(session: AccountSession, filter: RoomListEntriesDynamicFilterKind) {
        val roomList = session.syncService.roomListService().allRooms()
        val updates = Channel<List<RoomListEntriesUpdate>>(Channel.UNLIMITED)
        val result = roomList.entriesWithDynamicAdapters(
            50u,
            object : RoomListEntriesListener {
                override fun onUpdate(roomEntriesUpdate: List<RoomListEntriesUpdate>) {
                    updates.trySend(roomEntriesUpdate)
                }
            },
        )
        result.controller().setFilter(filter)
        stream?.cancel()
        job?.cancel()
        stream = result.entriesStream()
        job = scope.launch {
            rooms.clear()
            for (batch in updates) {
                for (update in batch) rooms.applyUpdate(update.fromRoomUpdate())
                onRooms(rooms.filterIsInstance<Room>(), filter)
            }
        }
    }
}
