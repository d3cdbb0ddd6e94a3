package app.matrix

import app.ui.canvas.d_2
import app.ui.canvas.h_2
import app.dalbera.ui.j0_2

internal class ProgressArcDrawer(private val angle: Float) : (d_2) -> Unit {

    override fun invoke(d: d_2) {
        val stroke = d.V(3)
        val color = j0_2.Q
        // Inset by half the stroke on each side: stroke 4 in a 100 x 100 area gives offset (2, 2)
        // and size 96 x 96.
        val half = stroke / 2
        // Offsets and sizes are two floats packed into one long
        val topLeft = (half.toRawBits().toLong() shl 32) or (half.toRawBits().toLong() and 0xffffffffL)
        // The high 32 bits of d.e() hold the width and the low 32 bits the height.
        val width = Float.fromBits((d.e() shr 32).toInt()) - stroke
        val height = Float.fromBits((d.e() and 0xffffffffL).toInt()) - stroke
        val arcSize = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)

        d.z(
            color,
            angle,
            270f,
            topLeft,
            arcSize,
            h_2(width = stroke, cap = 1),
        )
    }
}
