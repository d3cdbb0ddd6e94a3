/*
 * Draws a small round marker whose colour the caller may choose, falling back to the theme's
 * accent fill when none is given.
 */
package app.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.LocalAppColors

/** A small solid dot beside a row's name. */
object Indicator {
    @Composable
    fun show(modifier: Modifier = Modifier, color: Color? = null) {
        // The background is drawn after the 8 dp size, so the circle covers just that box.
        Box(modifier.size(8.dp).background(color ?: LocalAppColors.current.accentFill, CircleShape))
    }
}
