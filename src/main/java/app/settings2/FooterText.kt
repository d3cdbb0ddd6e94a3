package app.settings2

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.LocalAppColors

/**
 * A section's footer text, as DeviceSettingsContent's theft sections show theirs: drawn as that
 * group's own footer (its linked devices footer), in the secondary ink and the small body style.
 */
@Composable
fun showFooterText(text: String) {
    Text(text, Modifier.padding(16.dp, 8.dp), color = LocalAppColors.current.inkSecondary, style = MaterialTheme.typography.bodySmall)
}
