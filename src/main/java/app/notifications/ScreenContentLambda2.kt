/*
 * Builds two Compose screens as lambdas returned from plain functions. workHoursContent reads
 * QuietHoursState through the passed State, so each read of state.value follows the editor's
 * latest hours and status. Its switch and day rows send edits back to WorkHoursEditor, and the
 * busy flag disables them. phoneMoveContent turns a PhoneMove's state, direction and end time into
 * one line of text and an optional cancel button.
 */
package app.notifications

import android.content.Context
import android.text.format.DateUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import chat.bipe.app.R
import app.dalbera.ui.BipeColors as AppColors
import java.time.Instant
import app.account2.PhoneMove

/**
 * Content of the work hours screen: the on/off switch, the state for now,
 * one row per day of the week and the save error.
 */
fun workHoursContent(
    onBack: () -> Unit,
    colors: AppColors,
    editor: WorkHoursEditor,
    busy: Boolean,
    state: State<QuietHoursState>
): @Composable () -> Unit = {
    Column(Modifier.fillMaxSize().navigationBarsPadding().verticalScroll(rememberScrollState())) {
        SettingsTopBar(stringResource(R.string.bipe_work_hours_title), onBack)
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(Modifier.weight(1f)) {
                Text(
                    text = stringResource(R.string.bipe_work_hours_enabled),
                    color = colors.inkPrimary,
                    style = MaterialTheme.typography.bodyLarge
                )
                // The open or closed subtitle appears only while the hours are switched on.
                if (state.value.hours.enabled) {
                    val hours = state.value.hours
                    // The time is read at composition, so the open or closed text changes only
                    // when the lambda recomposes, not as the clock passes a range boundary.
                    val now = Instant.now()
                    Text(
                        text = stringResource(
                            if (hours.isOpenAt(now)) R.string.bipe_work_hours_open_now
                            else R.string.bipe_work_hours_closed_now
                        ),
                        color = colors.inkSecondary,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            // Toggling goes through setEnabled, which saves a copy of the current hours at once
            // with only enabled changed; the switch then shows whatever the editor's state holds.
            Switch(
                checked = state.value.hours.enabled,
                onCheckedChange = editor::setEnabled,
                enabled = !busy
            )
        }
        Text(
            text = stringResource(R.string.bipe_work_hours_body),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = colors.inkSecondary,
            style = MaterialTheme.typography.bodySmall
        )
        // Days are numbered 1 to 7, and each number is matched against the day field of the stored
        // days.
        for (day in 1..7) {
            // Only the first range of a day is shown; a day that is missing or has no ranges gives
            // null.
            val range = state.value.hours.days.firstOrNull { it.day == day }?.ranges?.firstOrNull()
            // Passing null clears the day. Any change replaces all of that day's ranges with the
            // one picked, once it ends after it starts.
            WorkHoursDayRow(day, range, !busy) { ActionHandler(day, editor, 0)(it) }
        }
        // FAILED is set only after the server rejects a save, and by then the editor has already
        // put back the hours from before the save.
        if (state.value.status == HoursStatus.FAILED) {
            Text(
                text = stringResource(R.string.bipe_work_hours_save_error),
                modifier = Modifier.padding(16.dp),
                color = colors.trustDangerInk,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * Describes a phone move; a move out that is still waiting can be cancelled.
 */
fun phoneMoveContent(
    m: PhoneMove,
    ctx: Context,
    colors: AppColors,
    onAction: () -> Unit,
    enabled: Boolean
): @Composable () -> Unit = {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        val what = m.direction
        val st = m.state
        // A blocked move gets the blocked text whatever its direction, and its end date is
        // ignored.
        val label = if (st == "blocked") ctx.getString(R.string.bipe_phone_move_blocked)
        else {
            // The end time is shown as a date with its year and no time of day; with no end time,
            // an empty string goes into the message.
            val whenIs = m.ends?.toEpochMilli()?.let {
                DateUtils.formatDateTime(ctx, it,
                    DateUtils.FORMAT_SHOW_DATE or
                    DateUtils.FORMAT_SHOW_YEAR)
            } ?: ""
            // Any direction other than "out" gets the move-in text.
            if (what == "out") ctx.getString(R.string.bipe_phone_move_out, whenIs)
            else ctx.getString(R.string.bipe_phone_move_in, whenIs)
        }
        Text(
            text = label,
            color = colors.trustNeutralLine,
            style = MaterialTheme.typography.bodyMedium
        )
        // The cancel button appears only for a move out whose state is "waiting".
        if (what == "out" && st == "waiting") {
            TextButton(onClick = onAction, enabled = !enabled) {
                Text(stringResource(android.R.string.cancel))
            }
        }
    }
}
