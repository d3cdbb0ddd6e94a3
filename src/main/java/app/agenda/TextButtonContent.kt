package app.agenda

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.dalbera.ui.BipeColors
import app.input.AppHelpers

class TextButtonContent(
    private val color: Int,
    private val textPrimary: BipeColors,
    private val inverted: Boolean,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // The color value is used as a string resource id.
        val text = AppHelpers.getStringRes(color)
        // Inverted buttons use weight Q with accent ink; otherwise weight O with secondary ink.
        val ink = if (inverted) {
            k4.k_2.Q
        } else {
            k4.k_2.O
        }
        val fg = if (inverted) {
            textPrimary.accentInk
        } else {
            textPrimary.inkSecondary
        }
        Text(text, color = fg, fontWeight = ink)
    }
}
