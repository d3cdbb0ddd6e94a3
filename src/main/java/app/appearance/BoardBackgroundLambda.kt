/*
 * Paints a chat board background chosen by kind. Kind 0 tiles a marker pattern, kind 1 draws soft
 * colour blobs with outlined marks on top, and any other value draws a checkerboard. The instance
 * is itself a DrawScope function, so it can be passed straight to drawBehind and runs on every
 * draw pass. All colours come from the given BipeColors, and shapes and positions come from shared
 * lists.
 */
package app.appearance

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.unit.dp
import kotlin.math.max
import kotlin.math.min
import app.dalbera.ui.BackgroundSetting
import app.dalbera.ui.BipeColors
import theme.patternMarkers

class BoardBackgroundLambda(
    val colors: BipeColors,
    val kind: Int,
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        when (kind) {
            0 -> {
                scope.drawRect(colors.chatBackground)
                // Pattern units are scaled by density times 0.8, so a 480-unit tile becomes 480 ×
                // zoom px; at density 2, zoom is 1.6 and a tile is 768 px.
                val zoom = scope.density * 0.8f
                val period = 480f * zoom
                var y = 0f
                while (y < scope.size.height) {
                    var x = 0f
                    while (x < scope.size.width) {
                        val x1 = x + period
                        val y1 = y + period
                        // Each tile is clipped to its own square so markers reaching past 480
                        // units stay inside it. On a 1080 × 1920 canvas with a 768 px period this
                        // gives 2 columns and 3 rows, and the canvas edge cuts off the last ones.
                        scope.clipRect(x, y, x1, y1) {
                            translate(x, y) {
                                scale(zoom, zoom, Offset.Zero) {
                                    for (piece in patternMarkers) {
                                        drawPiece(this, piece, colors)
                                    }
                                }
                            }
                        }
                        x = x1
                    }
                    y += period
                }
            }

            1 -> {
                scope.drawRect(colors.chatBackground)
                // Blob radii are fractions of the longer side, while mark sizes are fractions of
                // the shorter side.
                val largeSide = max(scope.size.width, scope.size.height)
                val smallSide = min(scope.size.width, scope.size.height)
                for (blob in BackgroundSetting.blobShapes) {
                    val color = blob.tone.resolve(colors)
                    val center = Offset(
                        scope.size.width * blob.centerX,
                        scope.size.height * blob.centerY,
                    )
                    val radius = blob.radius * largeSide
                    // The gradient runs from 85% opacity at the centre to fully transparent at the
                    // radius, so each blob fades into the base colour; a blob radius of 0.5 on a
                    // 1920 px long side gives 960 px.
                    scope.drawCircle(
                        brush = Brush.radialGradient(
                            colors = listOf(color.copy(alpha = 0.85f), color.copy(alpha = 0f)),
                            center = center,
                            radius = radius,
                        ),
                        radius = radius,
                        center = center,
                        style = Fill,
                    )
                }
                for (shape in BackgroundSetting.markShapes) {
                    val side = shape.side * smallSide
                    // The outline is built at the origin at full side length, then the translate
                    // below moves its origin to the fractional point, and the shape's opacity is
                    // passed as the alpha.
                    val outline = PatternShape.createOutline(Size(side, side), scope.layoutDirection, scope)
                    scope.translate(
                        left = scope.size.width * shape.centerX,
                        top = scope.size.height * shape.centerY,
                    ) {
                        drawOutline(outline, shape.tone.resolve(colors), shape.opacity)
                    }
                }
            }

            else -> {
                // Cells are 12 dp square, which is 36 px at density 3. A row or column is only
                // drawn if it starts inside the canvas, so the last cells can overhang the edge.
                val px = scope.run { 12.dp.toPx() }
                var row = 0
                var y = 0f
                while (y < scope.size.height) {
                    var col = 0
                    var x = 0f
                    while (x < scope.size.width) {
                        // Checkerboard: only every other cell is filled.
                        if ((row + col) % 2 == 0) {
                            scope.drawRect(
                                colors.chatBlob,
                                topLeft = Offset(x, y),
                                size = Size(px, px),
                            )
                        }
                        x += px
                        col++
                    }
                    y += px
                    row++
                }
            }
        }
    }
}
