/*
 * Single-method callbacks that choose their behaviour by kind and close over an index and a
 * target. Kind 0 checks a time range for a work-hours editor, then either marks its state as
 * failed or saves days rebuilt around the given day. Kind 1 overwrites an attachment entry, kind 4
 * swaps one range inside day hours, and every other kind inserts a collection into a list.
 */
package app.notifications

import app.account2.BipeWorkHours
import app.account2.ClockTime
import app.account2.Day
import app.account2.Range2
import app.agenda.DayHours
import java.time.LocalTime
import androidx.compose.runtime.snapshots.SnapshotStateList

class ActionHandler(val index: Int, val target: Any?, val kind: Int) : Function1<Any?, Any> {

    /**
     * Same as the primary constructor, with target and index taken in the other order.
     */
    constructor(target: Any?, index: Int, kind: Int) : this(index, target, kind)

    override fun invoke(any: Any?): Any {
        when (kind) {
            0 -> {
                val workHoursEditor = target as WorkHoursEditor
                val range = any as Range2?
                val stateFlow = workHoursEditor.state
                if (range != null) {
                    val startMin = ClockTime.parseMinutes(range.start)
                    val endMin = ClockTime.parseMinutes(range.end)
                    // A bound that cannot be parsed, or an end not after the start (for example
                    // 540 to 480 minutes), marks the state FAILED and saves nothing.
                    if (startMin == null || endMin == null || endMin <= startMin) {
                        val hoursStatus = HoursStatus.FAILED
                        // Retries compareAndSet until the status is written without losing hours
                        // that were changed at the same time.
                        while (true) {
                            val currentValue = stateFlow.value
                            val hours = (currentValue as QuietHoursState).hours
                            if (stateFlow.compareAndSet(currentValue, QuietHoursState(hours, hoursStatus))) {
                                return Unit
                            }
                        }
                    }
                }

                val bipeWorkHours = (stateFlow.value as QuietHoursState).hours

                val list = bipeWorkHours.days

                // A null range removes the day: any existing entry for this index is filtered out
                // and nothing takes its place.
                val dayToSet = if (range == null) null else Day(index, listOf(range))

                val allowed = list.filter { day -> day.day != index }

                workHoursEditor.save(
                    bipeWorkHours.copy(
                        days = (listOfNotNull(dayToSet) + allowed).sortedWith(NotificationValueComparator())
                    )
                )
                return Unit
            }
            1 -> {
                val attachments = target as SnapshotStateList<String>
                val url = any as String
                attachments.set(index, url)
                return Unit
            }
            4 -> {
                val range = target as Pair<LocalTime, LocalTime>
                val hours = any as DayHours

                // Replace only the range at the given position
                val ranges = hours.ranges.mapIndexed { i, current -> if (i == index) range else current }

                return hours.copy(ranges = ranges)
            }
            else -> {
                val list = target as Collection<Any?>
                val mutableList = any as MutableList<Any?>
                // Returns the Boolean from addAll rather than Unit.
                return mutableList.addAll(index, list)
            }
        }
    }
}
