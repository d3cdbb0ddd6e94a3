/*
 * Holds one weekday's opening hours and checks that an open day has at least one time range, that
 * every range ends after it starts, and that ranges sorted by start do not overlap.
 */
package app.agenda

import java.time.LocalTime

data class DayHours(
  val weekday: Int,
  val open: Boolean,
  val ranges: List<Pair<LocalTime, LocalTime>>,
) {
  fun isValidSchedule(): Boolean {
    if (!open) return true
    if (ranges.isEmpty()) return false
    val sorted = ranges.sortedBy { it.first }
    for ((start, end) in sorted) {
      if (!end.isAfter(start)) return false
    }
    for (i in 0 until sorted.size - 1) {
      val (_, prevEnd) = sorted[i]
      val (nextStart, _) = sorted[i + 1]
      // Ranges that only touch pass: 9:00–12:00 followed by 12:00–14:00 is valid, because 12:00 is
      // not before 12:00.
      if (nextStart.isBefore(prevEnd)) return false
    }
    return true
  }
}

/** The weekdays in the order the agenda shows them, Monday first. */
val daysOfWeek: List<java.time.DayOfWeek> = java.time.DayOfWeek.entries

/** The weekday row's add button's label. */
@androidx.compose.runtime.Composable
fun AddEntryLabel() {
    androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(chat.bipe.app.R.string.bipe_agenda_add_day))
}
