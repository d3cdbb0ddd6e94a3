package app.room

import app.timeline.RoomNotice
import app.timeline.RoomTimelineViewModel
import app.timeline.DayFocus
import app.timeline.TimestampEventLookup
import app.units.EpochTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import java.time.Instant
import java.time.ZoneId
import java.util.concurrent.CancellationException

/**
 * Either jumps the timeline of [owner] to the first row of the day given by `timestampMillis`,
 * or, when built from a [FilterInvitesContinuation], combines the results of its dispatcher
 * before and after [FilterInvitesContinuation.perform].
 */
internal class FindEventAtDate private constructor(
    private var timestampMillis: Long,
    private var owner: RoomTimelineViewModel?,
    private val filter: FilterInvitesContinuation?,
) {
    constructor(timestampMillis: Long, owner: RoomTimelineViewModel) : this(
        timestampMillis = timestampMillis,
        owner = owner,
        filter = null,
    )

    constructor(filter: FilterInvitesContinuation) : this(
        timestampMillis = 0L,
        owner = null,
        filter = filter,
    )

    suspend operator fun invoke(epoch: EpochTime): EpochTime {
        // Only the filter constructor sets this, so an instance built for a timeline throws here.
        val cont = filter!!
        val start = epoch.value
        val end = EpochTime.add(start, cont.dispatcher.preDispatch(EpochTime(start)).value)
        val left = cont.perform(EpochTime(end)).value
        val consumed = cont.dispatcher.postDispatch(EpochTime(EpochTime.add(end, left)), EpochTime(left)).value
        // Example: start 10 with preDispatch 3 gives end 13, perform returns 4, and postDispatch
        // gets 17 and 4 and returns 2, so the result is 10 + 4 + 2 = 16.
        return EpochTime(EpochTime.add(start, EpochTime.add(left, consumed)))
    }

    suspend operator fun invoke() {
        val vm = owner!!
        val date = timestampMillis
        // Adds one calendar day in the device zone, so the event must fall before the end of the
        // requested day.
        val dayEnd = Instant.ofEpochMilli(date).atZone(ZoneId.systemDefault()).plusDays(1L).toInstant().toEpochMilli()
        val event = try {
            withContext(Dispatchers.IO, TimestampEventLookup(vm.session.client, vm.roomId, date))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            vm.showTransientError(RoomNotice.JUMP_TO_DATE_FAILED, null)
            return
        }
        if (event != null && event.sentAt < dayEnd) {
            val rows = vm.timelineRowsState.value
            val match = rows.firstOrNull { row ->
                val timestamp = row.details ?: row.message?.sentAt
                // Rows with neither details nor sentAt never match.
                timestamp != null && Instant.ofEpochMilli(timestamp).atZone(ZoneId.systemDefault()).toLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() >= date
            }
            if (match != null) {
                if (!vm.isPaginatingBack.value) {
                    val firstKnown = rows.firstNotNullOfOrNull { it.details ?: it.message?.sentAt }
                    // When rows older than the requested time are already loaded, the matching row
                    // is targeted directly; otherwise focus is requested on the event.
                    if (firstKnown != null && firstKnown < date) {
                        vm.composerFlow.update { state -> state.copy(replyTarget = match.id) }
                    } else {
                        vm.messagesState.emit(DayFocus(event.eventId, date))
                    }
                } else {
                    vm.composerFlow.update { state -> state.copy(replyTarget = match.id) }
                }
            } else {
                vm.messagesState.emit(DayFocus(event.eventId, date))
            }
        } else {
            vm.showTransientError(RoomNotice.JUMP_TO_DATE_EMPTY, null)
        }
    }
}
