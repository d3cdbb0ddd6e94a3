// A copy of library code (not built): the library bodies that R8 merged into
// app.notifications.ActionHandler, moved here unchanged: kinds 2 and 3 are compose foundation's
// lazy-layout prefetch (a list's and a grid's). The built library holds them; ActionHandler keeps
// the app's kinds.
package app.notifications

import k1.v_2
import kd.f_2
import app.dispatch4.y_2
import m1.f0_2

class ActionHandlerLibrary(val index: Int, val target: Any?, val kind: Int) : Function1<Any?, Any> {
    override fun invoke(any: Any?): Any {
        when (kind) {
            2 -> {
                val model = target as v_2
                val source = any as f0_2
                val snapshot = f_2.w()
                val observer = snapshot?.e()
                f_2.E(snapshot, f_2.z(snapshot), observer)
                var size = source.a
                // A size of -1 counts as 2. With index 5 this calls positions 5 and 6.
                if (size == -1) size = 2
                for (i in 0 until size) {
                    source.a(index + i)
                }
                return Unit
            }
            3 -> {
                val model = target as y_2
                val source = any as f0_2
                val snapshot = f_2.w()
                val observer = snapshot?.e()
                f_2.E(snapshot, f_2.z(snapshot), observer)
                var size = source.a
                if (size == -1) size = 2
                for (i in 0 until size) {
                    source.a(index + i)
                }
                return Unit
            }
        }
        return Unit
    }
}
