package app.chat3

import android.os.SystemClock
import app.dalbera.model.LocalEvent
import app.dalbera.model.Row

/**
 * Loads the snapshots of the rooms that RoomSummaryLoader queued, one room at a time, keeping each
 * room's rendered events, list state and time of load; then asks for the rows again.
 */
internal suspend fun RoomTimelineLoader.processPendingRooms() {
    pendingLoad = true
    while (true) {
        val roomId = mutex.pollFirst() ?: break
        val room = runCatching { client.getRoom(roomId) }.getOrNull() ?: continue
        val snapshot = fetchSnapshot(room)
        @Suppress("UNCHECKED_CAST")
        timelinesByRoom[roomId] = (snapshot.items as? List<LocalEvent>).orEmpty()
        snapshot.status?.let { statesByRoom[roomId] = it }
        handlesByRoom[roomId] = SystemClock.elapsedRealtime()
        dirtyRoomIds.remove(roomId)
    }
    pendingLoad = false
    onUpdated?.invoke()
}

/** A cached event as a chat row's preview: its time, its text, and its time again when it came from someone else. */
internal fun LocalEvent.toRow() = Row(timestampMs, previewText, if (isOwn) null else timestampMs)
