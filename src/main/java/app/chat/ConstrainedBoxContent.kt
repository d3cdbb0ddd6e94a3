/*
 * Draws translucent circular-or-shaped blobs from SettingsStatus.blobs, placing each by fractional
 * centre inside the available box and tinting all with one colour.
 */
package app.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.appearance.SpacingDefaults
import kotlin.math.min

/**
 * Content of the empty-state backdrop: blob sizes scale with the smaller of
 * the width and 1.4 times the height.
 */
class ConstrainedBoxContent(
    val color: Color
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Worked example: a 400 by 200 dp box gives min(400, 280) = 280, so wide boxes are limited
        // by height.
        val minSize = min(scope.maxWidth.value, scope.maxHeight.value * 1.4f)
        for (item in SettingsStatus.blobs) {
            val diameter = item.scale * minSize
            // With width 400, centerX 0.25 and diameter 140, left is 100 - 70 = 30; values can go
            // negative, leaving a blob partly outside the box.
            val left = scope.maxWidth.value * item.centerX - diameter / 2
            val top = scope.maxHeight.value * item.centerY - diameter / 2
            // copy(alpha) replaces the colour's own alpha with each blob's alpha.
            Box(
                modifier = Modifier
                    .offset(x = left.dp, y = top.dp)
                    .size(diameter.dp)
                    .background(color.copy(alpha = item.alpha), SpacingDefaults.shape)
            )
        }
    }
}
