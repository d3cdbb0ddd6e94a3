/*
 * Runs a window style effect chosen by kind. With kind 0, the argument must be a BarStyle, which
 * is applied to the view through SystemBars, and the effect returns Unit. With any other kind, the
 * effect reads two flags from the window's controller, calls t(false) and H(false) on it, and
 * returns a DisposeAction holding the read values and the controller.
 */
package app.timeline

import android.app.Activity
import android.view.View

import core.DisposeAction
import theme.BarStyle
import ui.SystemBars

class WindowStyleEffect(val view: View, val kind: Int) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> {
                // A non-BarStyle argument makes this cast throw.
                SystemBars.applyStyle(view, arg as BarStyle)
                return Unit
            }
            else -> {
                // Saves the controller's current flags, clears them and hands the saved values to DisposeAction
                val activity = view.context as? Activity
                val window = activity?.window
                val controller = if (window != null) k6.u0_2(window, view) else null
                val lightStatusBars: Boolean? = if (controller != null) (controller.N as a.a_2).w() else null
                var lightNavigationBars: Boolean? = null
                if (controller != null) {
                    lightNavigationBars = (controller.N as a.a_2).v()
                }
                // Both flags are read before this call, so the DisposeAction carries the values
                // from before they were changed.
                controller?.t(false)
                if (controller != null) {
                    (controller.N as a.a_2).H(false)
                }
                return DisposeAction(lightStatusBars, lightNavigationBars, controller, 0)
            }
        }
    }
}
