/*
 * A text span that switches the paint between filled and outlined drawing, following a Compose
 * DrawStyle. Implementing UpdateAppearance marks it as affecting appearance only, not text
 * measurement.
 */
package app.text2

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidPathEffect
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

class TextStrokeSpan(val shape: DrawStyle) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(paint: TextPaint?) {
        paint ?: return
        when (val shape = shape) {
            // Fill only sets the style and leaves any earlier stroke width, join, cap or path
            // effect on the paint.
            Fill -> paint.style = Paint.Style.FILL
            is Stroke -> {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = shape.width
                paint.strokeMiter = shape.miter
                // Join values other than the three known ones fall back to miter, and cap values
                // below fall back to butt.
                paint.strokeJoin = when (shape.join) {
                    StrokeJoin.Miter -> Paint.Join.MITER
                    StrokeJoin.Round -> Paint.Join.ROUND
                    StrokeJoin.Bevel -> Paint.Join.BEVEL
                    else -> Paint.Join.MITER
                }
                paint.strokeCap = when (shape.cap) {
                    StrokeCap.Butt -> Paint.Cap.BUTT
                    StrokeCap.Round -> Paint.Cap.ROUND
                    StrokeCap.Square -> Paint.Cap.SQUARE
                    else -> Paint.Cap.BUTT
                }
                // A null path effect clears any effect set earlier on the paint.
                paint.pathEffect = shape.pathEffect?.asAndroidPathEffect()
            }
        }
    }
}
