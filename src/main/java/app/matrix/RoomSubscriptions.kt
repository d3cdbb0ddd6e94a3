package app.matrix

import java.util.concurrent.ConcurrentHashMap
import org.gallarel.rustcomponents.sdk.SyncService

/**
 * The rooms that each open room list keeps subscribed, under the list's own id. The room list
 * service is subscribed to all of them together; a released list's rooms drop out of the next update.
 */
class RoomSubscriptions(private val syncService: SyncService) {
    private val byOwner = ConcurrentHashMap<String, Set<String>>()

    suspend fun update(owner: String, roomIds: Set<String>) {
        byOwner[owner] = roomIds
        syncService.roomListService().subscribeToRooms(byOwner.values.flatten().distinct())
    }

    fun release(owner: String) {
        byOwner.remove(owner)
    }
}
