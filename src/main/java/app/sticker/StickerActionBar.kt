/*
 * Draws a full-width row holding an optional back button and then the title, both tinted with the
 * palette's inkPrimary. A null onBack leaves only the title in the row.
 */
package app.sticker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.LocalAppColors
import chat.bipe.app.R

/** The sticker screens' bar (StickerScreens.ActionBar, restarted by calvodex.TextActionLambda kind 1): back where given, then the title. */
@Composable
fun StickerActionBar(title: String, onBack: (() -> Unit)?) {
    // Read once here so the icon tint and the title colour come from the same palette.
    val colors = LocalAppColors.current
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With no back handler the icon button is not composed at all, so the title moves to the
        // row's start edge.
        if (onBack != null) {
            IconButton(onClick = onBack) {
                // The back string is the icon's content description, so screen readers announce
                // the button.
                Icon(painterResource(R.drawable.phosphor_caret_left), stringResource(R.string.bipe_app_back), tint = colors.inkPrimary)
            }
        }
        // The typography style sets the text's size and weight, and the explicit colour replaces
        // the style's colour.
        Text(title, color = colors.inkPrimary, style = MaterialTheme.typography.titleMedium)
    }
}
