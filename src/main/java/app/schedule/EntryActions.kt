package app.schedule

import androidx.compose.runtime.snapshots.SnapshotStateList

/*
 * The day list's actions of the agenda's weekday row (app.agenda.DayOfWeekFlowRowContent); [kind] is
 * R8's group index, which each takes as given.
 */

/** Puts [value] (an ISO weekday, 1 for Monday) in [entries] or takes it out. */
@Suppress("UNUSED_PARAMETER")
class ToggleEntryAction(private val entries: SnapshotStateList<Int>, private val value: Int, kind: Int) : () -> Unit {
    override fun invoke() {
        if (!entries.remove(value)) entries.add(value)
    }
}

/** Adds the first weekday that [entries] lacks, Monday first; nothing once all seven are in. */
@Suppress("UNUSED_PARAMETER")
class AddEntryAction(private val entries: SnapshotStateList<Int>, kind: Int) : () -> Unit {
    override fun invoke() {
        (1..7).firstOrNull { it !in entries }?.let { entries.add(it) }
    }
}
