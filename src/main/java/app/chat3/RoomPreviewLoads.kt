package app.chat3

import app.dalbera.model.LocalEvent
import app.dalbera.model.Row
import app.timeline.SessionSuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Loads the snapshots of the rooms that RoomSummaryLoader queued through the first commit's loop
 * (SessionSuspendLambda case 2: batches of 8, each followed by onBatchDone, which asks for the rows again).
 */
internal suspend fun RoomTimelineLoader.processPendingRooms() {
    pendingLoad = true
    @Suppress("UNCHECKED_CAST")
    coroutineScope { (SessionSuspendLambda(this@processPendingRooms, null) as suspend CoroutineScope.() -> Unit)(this) }
}

/** A cached event as a chat row's preview: its time, its text, and its time again when it came from someone else. */
internal fun LocalEvent.toRow() = Row(timestampMs, previewText, if (isOwn) null else timestampMs)
