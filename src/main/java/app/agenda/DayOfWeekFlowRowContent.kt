/*
 * Shows one of two flow-row layouts chosen by mode: for mode 0, one filter chip per day in
 * daysOfWeek that toggles that day's value in the shared selectedDays list, and for any other mode
 * a single add button that appends through AddEntryAction. Both are disabled while expandedState
 * is true. Because the list and the flag are snapshot state, changing either recomposes the row.
 */
package app.agenda

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.schedule.AddEntryAction
import app.schedule.ToggleEntryAction
import java.time.format.TextStyle
import java.util.Locale

@OptIn(ExperimentalLayoutApi::class)
internal class DayOfWeekFlowRowContent(private val selectedDays: SnapshotStateList<Int>, private val expandedState: MutableState<Boolean>, private val mode: Int) {
    @Composable
    operator fun invoke(scope: FlowRowScope) {
        when (mode) {
            0 -> {
                for (day in daysOfWeek) {
                    val value = day.value
                    // The chip shows as selected while the day's value is anywhere in the list.
                    val selected = selectedDays.contains(value)
                    val enabled = !expandedState.value
                    // Keyed by the day's value, so each chip reuses its own action across
                    // recompositions.
                    val toggle = remember(value) { ToggleEntryAction(selectedDays, value, 2) }
                    FilterChip(
                        selected = selected,
                        onClick = toggle,
                        label = { Text(day.getDisplayName(TextStyle.SHORT, Locale.getDefault())) },
                        enabled = enabled,
                    )
                }
            }
            else -> {
                // At most 50 entries can be added
                val showAdd = !expandedState.value && selectedDays.size < 50
                // Has no keys, so it is built once for this call site and keeps the list it
                // captured then.
                val add = remember { AddEntryAction(selectedDays, 10) }
                // For example, 49 entries leave the button enabled and 50 disable it.
                TextButton(onClick = add, enabled = showAdd, content = { AddEntryLabel() })
            }
        }
    }
}
