package app.agenda

import app.notifications.ActionHandler
import java.time.LocalTime

internal class TimeSlotHandler(private val scheduler: BusinessEditorState, private val target: DayHours, private val id: Int, private val limit: LocalTime, private val mode: Int) : (LocalTime) -> Unit {
    override fun invoke(time: LocalTime) {
        // Mode 0 sets the start and keeps limit as the end. Any other mode keeps limit as the
        // start and sets the end.
        when (mode) {
            0 -> scheduler.updateItem(target.weekday, ActionHandler(id, Pair(time, limit), 4))
            else -> scheduler.updateItem(target.weekday, ActionHandler(id, Pair(limit, time), 4))
        }
    }
}
