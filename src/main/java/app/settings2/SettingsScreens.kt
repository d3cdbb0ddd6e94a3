package app.settings2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.recovery.compose
import app.ui.LocalAppColors

/** Settings rows in the compiled form that the hand-compiled screens call (explicit composer, default mask). */
object SettingsScreens {
    /** A switch row: [title], its [footer] under it, [checked]; mask bit 3 leaves [enabled] at true. */
    fun SwitchRow(title: String, footer: String?, checked: Boolean, enabled: Boolean, onCheckedChange: (Boolean) -> Unit, composer: Composer, changed: Int, mask: Int) {
        val on = if (mask and 8 != 0) true else enabled
        composer.compose {
            val colors = LocalAppColors.current
            Row(Modifier.fillMaxWidth().padding(16.dp, 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(title, color = colors.inkPrimary)
                    if (footer != null) Text(footer, color = colors.inkSecondary, style = MaterialTheme.typography.bodySmall)
                }
                Switch(checked, onCheckedChange, enabled = on)
            }
        }
    }
}
