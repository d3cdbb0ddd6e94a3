/*
 * Single-method callbacks that apply one Boolean flag to their argument, chosen by kind. They copy
 * notification settings with invites or whole-group mentions set, set semantics selection or a
 * state description, open or close day hours, or mirror a video renderer.
 */
package app.notifications

import app.agenda.DayHours
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.stateDescription
import io.livekit.android.renderer.TextureViewRenderer
import java.time.LocalTime

class FlagAction(val kind: Int, val flag: Boolean) : Function1<Any?, Any> {
    override fun invoke(any: Any?): Any {
        when (kind) {
            0 -> {
                val state = any as NotificationSettingsState
                return state.copy(invites = flag)
            }
            1 -> {
                val state = any as NotificationSettingsState
                return state.copy(wholeGroupMentions = flag)
            }
            2 -> {
                 val builder = any as SemanticsPropertyReceiver
                 builder.selected = flag
                 return Unit
            }
            3 -> {
                 val builder = any as SemanticsPropertyReceiver
                 // False gives an empty description and true gives a check mark.
                 builder.stateDescription = if (flag) "✓" else ""
                 return Unit
            }
            4 -> {
                val hours = any as DayHours
                // Opening a day with no ranges seeds 09:00–18:00, while closing keeps the existing
                // ranges, so reopening restores them.
                val defaultRanges = if (flag && hours.ranges.isEmpty()) {
                    listOf(Pair(LocalTime.of(9, 0), LocalTime.of(18, 0)))
                } else {
                    hours.ranges
                }
                return hours.copy(open = flag, ranges = defaultRanges)
            }
            5 -> {
                val renderer = any as TextureViewRenderer
                renderer.setMirror(flag)
                return Unit
            }
            else -> {
                val builder = any as SemanticsPropertyReceiver
                builder.selected = flag
                return Unit
            }
        }
    }
}
