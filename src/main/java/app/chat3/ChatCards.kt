package app.chat3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.dalbera.ui.BipeColors
import app.ui.LocalAppColors
import app.ui.buttons.PrimaryButton
import app.ui.buttons.TertiaryButton

/**
 * A card in the chat list that asks the user to act: title, text, an optional footnote, the main
 * action as a button and each other action as a text button.
 */
@Composable
fun showNoticeCard(
    title: String,
    text: String,
    primary: PromptAction?,
    secondary: List<PromptAction>,
    modifier: Modifier = Modifier,
    footnote: String? = null,
) {
    val colors: BipeColors = LocalAppColors.current
    Column(
        modifier.fillMaxWidth().background(colors.surfaceRaised, RoundedCornerShape(16.dp)).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(title, color = colors.inkPrimary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        Text(text, color = colors.inkSecondary, style = MaterialTheme.typography.bodyMedium)
        if (footnote != null) {
            Text(footnote, color = colors.inkSecondary, style = MaterialTheme.typography.bodySmall)
        }
        if (primary != null) {
            PrimaryButton(onClick = primary.run, modifier = Modifier.fillMaxWidth()) { Text(primary.title) }
        }
        for (action in secondary) {
            TertiaryButton(onClick = action.run, modifier = Modifier.fillMaxWidth()) { Text(action.title) }
        }
    }
}
