/*
 * Shows a rounded, tinted card with a title, a message and a row of text buttons, all coloured
 * from the app colours provided through composition.
 */
package banner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.LocalAppColors

/** A banner's button: its label and what it does. */
class BannerAction(val label: String, val onClick: () -> Unit)

/** A banner with a title, a message, its main action and further actions beside it. */
@Composable
fun InfoBanner(title: String, message: String, action: BannerAction, others: List<BannerAction>) {
    val colors = LocalAppColors.current
    /**
     * Outer padding comes before the background and inner padding after it. The tinted card
     * therefore sits 16 dp in from its parent, and its content 12 dp in from the card's edge.
     */
    Column(
        Modifier.fillMaxWidth().padding(16.dp).background(colors.accentWash, RoundedCornerShape(12.dp)).padding(12.dp),
    ) {
        Text(title, color = colors.inkPrimary, style = MaterialTheme.typography.titleSmall)
        Text(message, color = colors.inkSecondary, style = MaterialTheme.typography.bodyMedium)
        Row {
            // The main action is always the first button, followed by the other actions in list
            // order.
            for (button in listOf(action) + others) {
                TextButton(onClick = button.onClick) { Text(button.label, color = colors.accentInk) }
            }
        }
    }
}
