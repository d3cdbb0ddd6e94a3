// A copy of library code (not built): the library bodies that R8 merged into app.dispatch.ActionEmitter,
// moved here unchanged: kind 0 is compose foundation's stylus-handwriting trigger, kind 4 kotlinx.coroutines'
// first() (AbortFlowException), kinds above 9 a library's float collector. The built libraries hold them;
// ActionEmitter keeps the app's kinds.
package app.dispatch

import app.dispatch.s_2
import android.os.Build
import kotlin.jvm.internal.Ref
import app.compose.view.u1_2

class ActionEmitterLibrary(val kind: Int, val payload: Any) {
    suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val manager = payload as s_2
                // startStylusHandwriting exists only from API 34; below that nothing happens.
                if (Build.VERSION.SDK_INT >= 34) {
                    manager.a().startStylusHandwriting(manager.b)
                }
            }
            4 -> {
                (payload as Ref.ObjectRef<Any?>).element = value
                // Stops the collection once the first value has been stored
                throw nf.a_2(this)
            }
            else -> {
                // Every kind above 9 takes this branch.
                val floatValue = (value as Number).toFloat()
                (payload as u1_2).M.f(floatValue)
            }
        }
    }
}
