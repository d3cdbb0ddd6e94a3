package app.timeline

import org.gallarel.rustcomponents.sdk.EventOrTransactionId
import org.gallarel.rustcomponents.sdk.Timeline
import kotlin.coroutines.cancellation.CancellationException

// Redacts each event, refreshing for the paired id on success; reports once if any redaction failed.
suspend fun redactSelectedEvents(
    events: List<Pair<EventOrTransactionId, String?>>,
    viewModel: RoomTimelineViewModel,
    tl: Timeline,
) {
    var failures = 0
    for ((id, senderId) in events) {
        // Any failure other than cancellation is counted and the loop keeps going with the remaining events.
        val failed = try {
            tl.redactEvent(id, null)
            false
        } catch (e: CancellationException) {
            throw e
        } catch (_: Throwable) {
            true
        }
        if (!failed) {
            // A null sender id skips the refresh but still counts as a success.
            senderId?.let { viewModel.refreshRoomData(it) }
        } else {
            failures++
        }
    }
    // Only one error is shown, however many redactions failed.
    if (failures > 0) {
        viewModel.showTransientError(
            RoomNotice.SELECT_DELETE_FAILED,
            null
        )
    }
}
