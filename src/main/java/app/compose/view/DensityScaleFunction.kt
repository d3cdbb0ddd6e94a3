/*
 * Builds a listener from a size, a callback and the bound view's display density and font scale,
 * then passes the view and that listener to e0_2.a.a and returns what it returns.
 */
package app.compose.view

import android.view.View
import app.compose.view.e0_2
import app.compose.view.u_2

class DensityScaleFunction : kotlin.jvm.internal.i_2, Function3<Any?, Any?, Any?, Any?> {
    protected constructor() : super(0, null, null, null, 0)


    override fun invoke(receiver: Any?, p1: Any?, p2: Any?): Any? {
        // Only a null first argument is accepted; any other value throws ClassCastException before
        // anything is read.
        if (receiver != null) {
            throw ClassCastException()
        }
        val size = (p1 as c3.e_2).a
        val callback = p2 as xe.c_2
        val view: View = this.receiver as u_2
        val display = view.context.resources

        val scale = s4.d_2(
            display.displayMetrics.density,
            display.configuration.fontScale
        )
        val listener = z2.b_2(scale, size, callback)
        return e0_2.a.a(view, null, listener)
    }
}
