/*
 * Clears a joined direct-message room for the session's account by writing a timestamp marker into
 * account data, then copies that marker into the shared ClearedChatsStore. deleteRoom moves the
 * status flow from CONFIRM to DELETING, and to FAILED if any step throws. On success it stays at
 * DELETING and calls the callback. latestTimestamp takes the marker from the room's latest event,
 * or from the clock when there is none.
 */
package app.room2

import app.matrix.AccountSession
import chat.bipe.core.clearedChatsWithClear
import chats.ClearedChats
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.LatestEventValue
import org.gallarel.rustcomponents.sdk.Membership
import org.gallarel.rustcomponents.sdk.Room

class RoomHandle(
    val roomId: String,
    val scope: CoroutineScope,
    val session: AccountSession,
) {
    /**
     * Starts at CONFIRM and is exposed only through the read-only stateFlow, so only this class
     * changes it.
     */
    private val state = MutableStateFlow(DeleteDmStatus.CONFIRM)
    val stateFlow: StateFlow<DeleteDmStatus> = state.asStateFlow()

    fun deleteRoom(onDeleted: () -> Unit) {
        // Calls made while a deletion is already running are ignored.
        if (state.value == DeleteDmStatus.DELETING) return
        // If the lookup throws or returns null, the call returns without touching the state.
        val room = runCatching { session.client.getRoom(roomId) }.getOrNull() ?: return
        state.value = DeleteDmStatus.DELETING
        scope.launch {
            runCatching<Long> {
                val info = room.roomInfo()
                // Throws IllegalStateException unless the room is a joined DM, which runCatching
                // turns into FAILED.
                check(info.isDm && info.membership == Membership.JOINED)
                val newMarker = latestTimestamp(room)
                val key = "chat.bipe.cleared_chats"
                // Read-modify-write of the account data under this key, with roomId and its marker
                // merged into the existing content.
                val existing = session.client.accountData(key)
                val updated = clearedChatsWithClear(existing, roomId, newMarker)
                session.client.setAccountData(key, updated)
                newMarker
            }.onSuccess { newMarker ->
                val userId = session.userId
                val raw = ClearedChatsStore.rawMarkersByUser.getOrPut(userId) { mutableMapOf() }
                // The local marker only moves forward: a stored 1000 against a new 900 keeps 1000,
                // and a missing entry counts as 0.
                raw[roomId] = maxOf(raw[roomId] ?: 0L, newMarker)
                val previous = ClearedChatsStore.markersCache[userId] ?: ClearedChats.EMPTY
                val next = previous.mergeMarkers(listOf(roomId to newMarker).toMap())
                ClearedChatsStore.markersCache[userId] = next
                // The observable state is published only when this user is the store's last user,
                // so another account's view is not replaced.
                if (ClearedChatsStore.lastUserId == userId) {
                    ClearedChatsStore.clearedChatsState.value = next
                }
                ClearedChatsStore.changeCounter.update { it + 1L }
                // Called inside the coroutine after the store is updated; the state is not reset
                // from DELETING.
                onDeleted()
            }.onFailure {
                state.value = DeleteDmStatus.FAILED
            }
        }
    }

    private suspend fun latestTimestamp(room: Room): Long {
        return when (val event = room.latestEvent()) {
            is LatestEventValue.Remote -> event.timestamp.toLong()
            is LatestEventValue.Local -> event.timestamp.toLong()
            is LatestEventValue.RemoteInvite -> event.timestamp.toLong()
            // With no latest event, the current wall-clock time in milliseconds becomes the
            // marker.
            LatestEventValue.None -> System.currentTimeMillis()
        }
    }
}
