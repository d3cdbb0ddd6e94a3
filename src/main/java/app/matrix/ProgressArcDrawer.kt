package app.matrix

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * Draws a white, round-capped 270-degree arc starting at angle, usable as a draw callback.
 */
internal class ProgressArcDrawer(private val angle: Float) : (DrawScope) -> Unit {
    override fun invoke(d: DrawScope) {
        // The arc is inset by half the stroke so the stroke stays inside the canvas; for example,
        // at 3px per dp on a 48px square, stroke is 9, topLeft is (4.5, 4.5) and the size is 39 by
        // 39.
        val stroke = with(d) { 3.dp.toPx() }
        val color = Color.White
        val half = stroke / 2
        val topLeft = Offset(half, half)
        val width = d.size.width - stroke
        val height = d.size.height - stroke
        d.drawArc(
            color,
            angle,
            270f,
            false,
            topLeft,
            Size(width, height),
            style = Stroke(width = stroke, cap = StrokeCap.Round),
        )
    }
}
