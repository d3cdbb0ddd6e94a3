/*
 * Supplies the lifecycle owner composition local, taken by reflection from the Compose UI class
 * loaded beside t_2. When that lookup fails or its getter is marked Deprecated, it falls back to a
 * StaticCompositionLocal built from DefaultFactory(4).
 */
package app.lifecycle

import androidx.lifecycle.t_2
import app.compose.runtime.CompositionLocal
import app.compose.runtime.StaticCompositionLocal
import app.providers.DefaultFactory

object LifecycleOwnerProvider {
    val localLifecycleOwner: CompositionLocal<*> =
        findLocalLifecycleOwner() ?: StaticCompositionLocal(DefaultFactory(4))
}

private fun findLocalLifecycleOwner(): CompositionLocal<*>? = try {
    val classLoader = t_2::class.java.classLoader!!
    val method = classLoader.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
        .getMethod("getLocalLifecycleOwner")
    if (method.annotations.any { it is Deprecated }) {
        null
    } else {
        method.invoke(null) as? CompositionLocal<*>
    }
} catch (t: Throwable) {
    null
}
