/*
 * A TextPaint that caches each applied colour, brush, draw style, shadow and decoration, and
 * touches the underlying paint only when a new value differs from the cached one. A solid colour
 * and a shader brush exclude each other: applying one clears the other's cached fields, so a later
 * switch back is not skipped as unchanged. Some paint changes go through a delegate that is
 * created once, on first use, and then reused. A null shadow, decoration or draw style leaves the
 * current setting unchanged.
 */
package app.ui.text

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint

class StyledTextPaint(flags: Int) : TextPaint(flags) {

    /**
     * Starts at 0, so a first applyColorInt(0) is skipped as unchanged.
     */
    var colorInt: Int = 0

    var solidColor: d3.t_2? = null

    var shaderState: k2.f0_2<*>? = null

    var shaderOffset: c3.e_2? = null

    var brush: d3.p_2? = null

    var shadow: d3.m0_2? = null

    var textDecoration: r4.l_2? = null

    var drawStyle: f3.e_2? = null

    private var paintDelegate: b0.a_2? = null

    /**
     * Created on the first call and then reused for the life of this paint.
     */
    fun getPaintDelegate(): b0.a_2 {
        var paintDelegate: b0.a_2? = paintDelegate
        if (paintDelegate == null) {
            paintDelegate = b0.a_2(this)
            this.paintDelegate = paintDelegate
        }
        return paintDelegate
    }

    fun applyColorInt(colorInt: Int) {
        if (colorInt != this.colorInt) {
            getPaintDelegate().B(colorInt)
            this.colorInt = colorInt
        } else {
            return
        }
    }

    fun applyBrush(
        newBrush: d3.p_2?,
        size: Long,
        alpha: Float,
    ) {
        // A null brush clears the whole shader cache and removes the paint's shader.
        if (newBrush == null) {
            shaderState = null
            brush = null
            shaderOffset = null
            shader = null
            return
        } else if (newBrush is d3.p0_2) {
            // This brush kind goes through applySolidColor, which also clears any cached shader
            // state.
            applySolidColor(ze.a_2.u(newBrush.a, alpha))
            return
        } else if (newBrush is d3.l0) {
            val isBrushSame = brush == newBrush
            // The size matches only when a cached offset exists and compares equal to the new
            // size; with no cached offset this is false.
            val isSizeSame = shaderOffset?.let { c3.e_2.a(it.a, size) } == true

            // A new shader provider is built only when the brush or the size changed; otherwise
            // the cached shaderState is reused.
            if (!isBrushSame || !isSizeSame) {
                if (size != 9205357640488583168L) { // unspecified size
                    brush = newBrush
                    shaderOffset = c3.e_2(size)
                    shaderState =
                        k2.b_2.r(BrushShaderProvider(newBrush, size))
                }
            }

            // The shader is set on every call, even when cached; it may be null if no valid size
            // was ever given. solidColor is cleared so that a later identical solid colour is
            // applied again.
            getPaintDelegate().G(shaderState?.value as Shader?)
            solidColor = null

            ContentLauncher.b(this, alpha)
        } else {
            // Any other brush kind throws.
            throw NoWhenBranchMatchedException()
        }
    }

    fun applySolidColor(color: Long) {
        // Skipped when the cached colour compares equal to the new one.
        if ((solidColor == null || !d3.t_2.c(solidColor!!.a, color))) {
            if (color != 16L) { // unspecified color
                solidColor = d3.t_2(color)
                this.color = d3.j0_2.y(color)
                // Clearing the brush fields keeps a solid colour and a shader from both staying
                // active.
                shaderState = null
                brush = null
                shaderOffset = null
                shader = null
            }
        }
    }

    fun applyDrawStyle(newDrawStyle: f3.e_2?) {
        // A null style, or one equal to the cached style, changes nothing.
        if (newDrawStyle == null || this.drawStyle == newDrawStyle) return
        this.drawStyle = newDrawStyle
        if (newDrawStyle == f3.g_2) {
            style = Paint.Style.FILL
        } else if (newDrawStyle is f3.h_2) {
            // The stroke case sets each stroke property from the style's fields, through the
            // delegate, except the miter, which is set on the paint directly.
            getPaintDelegate().K(1)
            getPaintDelegate().J(newDrawStyle.a)
            (getPaintDelegate().O as Paint).strokeMiter = newDrawStyle.b
            getPaintDelegate().I(newDrawStyle.d)
            getPaintDelegate().H(newDrawStyle.c)
            getPaintDelegate().F(newDrawStyle.e)
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    fun applyShadow(value: d3.m0_2?) {
        if (value != null && this.shadow != value) {
            this.shadow = value
            // A value equal to d3.m0_2.d removes the shadow layer.
            if (value == d3.m0_2.d) {
                clearShadowLayer()
            } else {
                // Android's setShadowLayer removes the shadow when the radius is 0, so 0 is raised
                // to Float.MIN_VALUE. The offset is packed into one Long: the high 32 bits are x
                // and the low 32 bits are y, so 0x3F800000_40000000 gives x 1.0 and y 2.0.
                setShadowLayer(
                    if (value.c == 0f) Float.MIN_VALUE else value.c,
                    Float.intBitsToFloat((value.b shr 32).toInt()),
                    Float.intBitsToFloat((value.b and 0xFFFFFFFFL).toInt()),
                    d3.j0_2.y(value.a)
                )
            }
        }
    }

    fun applyTextDecoration(decoration: r4.l_2?) {
        if (decoration != null && this.textDecoration != decoration) {
            this.textDecoration = decoration
            // This is a bit test: bit value 1 means underline and bit value 2 means
            // strike-through. So 3 sets both, and 0 clears both.
            val isUnderline = (decoration.a or 1) == decoration.a
            isUnderlineText = isUnderline
            val isLineThrough = (decoration.a or 2) == decoration.a
            isStrikeThruText = isLineThrough
        }
    }
}
