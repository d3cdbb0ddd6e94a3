package app.chat3

import app.dalbera.model.LocalEvent
import app.dalbera.model.Row
import app.timeline.SessionSuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Loads the snapshots of the rooms that RoomSummaryLoader queued (the first commit's SessionSuspendLambda,
 * case 2: in batches, each room's rendered events, list state and time of load kept, the list asked for its
 * rows again after each batch); no load is pending while it runs.
 */
internal suspend fun RoomTimelineLoader.processPendingRooms() {
    pendingLoad = true
    try {
        coroutineScope { (SessionSuspendLambda(this@processPendingRooms, null) as suspend CoroutineScope.() -> Unit)(this) }
    } finally {
        pendingLoad = false
    }
}

/** A cached event as a chat row's preview: its time, its text, and its time again when it came from someone else. */
internal fun LocalEvent.toRow() = Row(timestampMs, previewText, if (isOwn) null else timestampMs)
