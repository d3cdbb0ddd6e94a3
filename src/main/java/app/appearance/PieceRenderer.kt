/*
 * Draws background options and single map markers, and builds Compose paths from flat float
 * command arrays. drawBehindOption chooses between the pattern painter and a plain colour fill.
 * The pattern painter calls drawPiece for each marker, which looks up an icon in pieceIcons and
 * draws its three path groups. parsePath turns numeric path data in that command form into a Path.
 */
@file:JvmName("PieceRenderer")

package app.appearance

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.util.fastForEach
import app.chat3.AgendaSetupViewModel
import app.dalbera.ui.BackgroundSetting
import app.dalbera.ui.MapMarker
import app.dalbera.ui.BipeColors

val pieceIcons by lazy(AgendaSetupViewModel(10))

fun Modifier.drawBehindOption(
    option: BackgroundSetting,
    colors: BipeColors,
): Modifier {
    return when (option) {
        // FRUTAS and MARCA paint through BoardBackgroundLambda with kinds 1 and 0, while COR and
        // LISO are single colour fills.
        BackgroundSetting.FRUTAS -> drawBehind(BoardBackgroundLambda(colors, 1))
        BackgroundSetting.MARCA -> drawBehind(BoardBackgroundLambda(colors, 0))

        BackgroundSetting.COR -> background(colors.chatBackground)
        BackgroundSetting.LISO -> background(colors.surfaceBase)
    }
}

fun drawPiece(scope: DrawScope, piece: MapMarker, colors: BipeColors) {
    // Icons live in a 48-unit box, so a size of 96 gives a zoom of 2. Stroke width is divided by
    // zoom so that after scaling it stays 1.6 units of the caller's space: 0.8 icon units × 2.
    val zoom = piece.size / 48f
    // iconIndex must be a valid index into pieceIcons, or the lookup throws.
    val icon = (pieceIcons as List<*>)[piece.iconIndex] as ShapeSet
    val strokeStyle = Stroke(
        width = 1.6f / zoom,
        cap = StrokeCap.Round,
        join = StrokeJoin.Round,
    )
    // Order matters: move to the centre, rotate about it, then scale; a negative X scale mirrors
    // the icon left to right.
    scope.translate(piece.centerX, piece.centerY) {
        rotate(piece.rotation) {
            val zoomX = if (piece.mirrored) -zoom else zoom
            scale(zoomX, zoom, Offset.Zero) {
                // Icon paths use a 48 x 48 box; move its centre onto the origin.
                translate(-24f, -24f) {
                    // Outlined paths get an alt-colour fill with a mark-colour stroke on top.
                    // Stroke-only paths are drawn next and filled paths last, so each later group
                    // paints over the earlier ones.
                    icon.outlinedPaths.fastForEach { path ->
                        drawPath(path, colors.chatMarkAlt)
                        drawPath(path, colors.chatMark, style = strokeStyle)
                    }
                    icon.strokePaths.fastForEach { path ->
                        drawPath(path, colors.chatMark, style = strokeStyle)
                    }
                    icon.filledPaths.fastForEach { path ->
                        drawPath(path, colors.chatMark)
                    }
                }
            }
        }
    }
}

/**
 * Builds a path from flat commands: 0 = moveTo (2 values), 1 = lineTo (2 values),
 * 2 = cubicTo (6 values), anything else closes the contour.
 */
fun parsePath(commands: FloatArray): Path {
    val path = Path()
    // Writes go through the underlying Android path, so the returned Compose path carries them.
    val nativePath = path.asAndroidPath()
    var i = 0
    // Each command moves i forward by its own width. For [0, 1, 2, 1, 3, 4, 9] this gives
    // moveTo(1, 2), lineTo(3, 4), then close. A command cut short at the end of the array throws.
    while (i < commands.size) {
        when (commands[i]) {
            0.0f -> {
                nativePath.moveTo(commands[i + 1], commands[i + 2])
                i += 3
            }
            1.0f -> {
                nativePath.lineTo(commands[i + 1], commands[i + 2])
                i += 3
            }
            2.0f -> {
                nativePath.cubicTo(
                    commands[i + 1],
                    commands[i + 2],
                    commands[i + 3],
                    commands[i + 4],
                    commands[i + 5],
                    commands[i + 6],
                )
                i += 7
            }
            else -> {
                nativePath.close()
                i += 1
            }
        }
    }
    return path
}
