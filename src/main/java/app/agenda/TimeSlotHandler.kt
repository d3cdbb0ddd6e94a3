/*
 * Time-picker callback for one slot: mode 0 passes the picked time to updateRange first with limit
 * second; any other mode swaps them.
 */
package app.agenda

import java.time.LocalTime

internal class TimeSlotHandler(private val scheduler: BusinessEditorState, private val target: DayHours, private val id: Int, private val limit: LocalTime, private val mode: Int) : (LocalTime) -> Unit {
    override fun invoke(time: LocalTime) {
        when (mode) {
            0 -> scheduler.updateRange(target, id, time, limit)
            else -> scheduler.updateRange(target, id, limit, time)
        }
    }
}
