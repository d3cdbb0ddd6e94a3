/*
 * Two composable settings rows that take their colours from LocalAppColors and their text styles
 * from the Material theme. SettingRow puts a title on the left with an optional value and chevron
 * on the right, and the whole row takes taps when given a handler. SettingSwitchRow stacks a title
 * over an optional subtitle, with a switch at the end that alone handles taps.
 */
package app.settings2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.LocalAppColors

/** A settings row: its title, an optional value on the right and a chevron; tappable when [onClick] is given. */
@Composable
fun SettingRow(title: String, value: String? = null, showChevron: Boolean = false, onClick: (() -> Unit)?) {
    val colors = LocalAppColors.current
    // The clickable modifier comes before the padding, so the padded area also takes taps. A null
    // onClick adds no click handling at all. heightIn keeps the row at least 52dp tall even with
    // short text.
    Row(
        Modifier.fillMaxWidth().heightIn(min = 52.dp)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title all the width left over after the value and chevron, so a
        // long title wraps instead of pushing them off the row.
        Text(title, Modifier.weight(1f), color = colors.inkPrimary, style = MaterialTheme.typography.bodyLarge)
        if (value != null) Text(value, color = colors.inkSecondary, style = MaterialTheme.typography.bodyMedium)
        // With a null content description, screen readers skip the chevron.
        if (showChevron) Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = colors.glyphSecondary)
    }
}

/** A settings row with a switch, and a line under its title that says what the switch does. */
@Composable
fun SettingSwitchRow(title: String, subtitle: String?, checked: Boolean, enabled: Boolean, onCheckedChange: (Boolean) -> Unit) {
    val colors = LocalAppColors.current
    // Unlike SettingRow, this row has no minimum height and no row-level click. Only the switch
    // reacts to taps.
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(title, color = colors.inkPrimary, style = MaterialTheme.typography.bodyLarge)
            if (subtitle != null) Text(subtitle, color = colors.inkSecondary, style = MaterialTheme.typography.bodySmall)
        }
        // When enabled is false, the switch ignores taps and onCheckedChange is not called.
        Switch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled)
    }
}
