/*
 * Renders a button label. The string resource whose id arrives as color is looked up through
 * AppHelpers and drawn as Text, with weight and ink chosen by inverted from the given palette.
 */
package app.agenda

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.dalbera.ui.BipeColors
import app.input.AppHelpers

class TextButtonContent(
    private val color: Int,
    private val textPrimary: BipeColors,
    private val inverted: Boolean,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // The lookup is not remembered, so it runs again on every recomposition.
        val text = AppHelpers.getStringRes(color)
        // Inverted buttons use semi-bold with accent ink; otherwise normal weight with secondary ink.
        val ink = if (inverted) {
            FontWeight.SemiBold
        } else {
            FontWeight.Normal
        }
        val fg = if (inverted) {
            textPrimary.accentInk
        } else {
            textPrimary.inkSecondary
        }
        Text(text, color = fg, fontWeight = ink)
    }
}
