package app.room

import app.timeline.RoomNotice
import app.timeline.RoomTimelineViewModel
import app.timeline.DayFocus
import app.timeline.TimestampEventLookup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.Instant
import java.time.ZoneId
import java.util.concurrent.CancellationException

/**
 * Jumps the timeline of [owner] to the first row of the day given by `timestampMillis`. (The R8
 * merge's other half, the foundation library's fling body, stays the library's own: the
 * LazyColumn flings through it.)
 */
internal class FindEventAtDate(
    private var timestampMillis: Long,
    private var owner: RoomTimelineViewModel?,
) {
    suspend operator fun invoke() {
        val vm = owner!!
        val date = timestampMillis
        // Adds one calendar day in the device zone, so the event must fall before the end of the
        // requested day.
        val dayEnd = Instant.ofEpochMilli(date).atZone(ZoneId.systemDefault()).plusDays(1L).toInstant().toEpochMilli()
        val event = try {
            withContext(Dispatchers.IO) { TimestampEventLookup(vm.session.client, vm.roomId, date).lookup() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            vm.showTransientError(RoomNotice.JUMP_TO_DATE_FAILED, null)
            return
        }
        if (event != null && event.sentAt < dayEnd) {
            val rows = vm.timelineRowsState.value
            val match = rows.firstOrNull { row ->
                val timestamp = row.day ?: row.message?.sentAt
                // Rows with neither details nor sentAt never match.
                timestamp != null && Instant.ofEpochMilli(timestamp).atZone(ZoneId.systemDefault()).toLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() >= date
            }
            if (match != null) {
                if (!vm.isLoadingState.value) {
                    val firstKnown = rows.firstNotNullOfOrNull { it.day ?: it.message?.sentAt }
                    // When rows older than the requested time are already loaded, the matching row
                    // is targeted directly; otherwise focus is requested on the event.
                    if (firstKnown != null && firstKnown < date) {
                        vm.requestEventFocus(match.id)
                    } else {
                        vm.focusDay(DayFocus(event.eventId, date), match)
                    }
                } else {
                    vm.requestEventFocus(match.id)
                }
            } else {
                vm.focusDay(DayFocus(event.eventId, date), match)
            }
        } else {
            vm.showTransientError(RoomNotice.JUMP_TO_DATE_EMPTY, null)
        }
    }
}

/**
 * Takes the [DayFocus] that the first commit's view model took: the loaded timeline's first row of
 * the day ([firstOfDay]) when there is one, else the event itself (which may have no row, as a
 * room's creation has none).
 */
private fun RoomTimelineViewModel.focusDay(focus: DayFocus, firstOfDay: app.timeline.TimelineRow?) =
    requestEventFocus(firstOfDay?.id ?: focus.eventId)
