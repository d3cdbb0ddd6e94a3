/*
 * At class initialization, finds Throwable's public addSuppressed(Throwable) and getSuppressed
 * methods by reflection. Each result goes into a companion field, which stays null when the
 * running Throwable has no such method.
 */
package throwable.suppression

import java.lang.reflect.Method

/**
 * Suppressed throwables support.
 */
abstract class ThrowableSuppression {

    companion object {
        @JvmField
        val addSuppressedMethod: Method?
        @JvmField
        val getSuppressedMethod: Method?

        init {
            var method: Method? = null

            // methods lists only public methods, including inherited ones, and the first match
            // ends the search.
            for (m in Throwable::class.java.methods) {
                if (m.name == "addSuppressed") {
                    val parameter = m.parameterTypes
                    // The method is matched on its single Throwable parameter as well as its name.
                    if (parameter.size == 1 && parameter[0] == Throwable::class.java) {
                        method = m
                        break
                    }
                }
            }
            addSuppressedMethod = method

            // Reset so that a failed second search leaves getSuppressedMethod null instead of
            // reusing the first result.
            method = null
            for (m in Throwable::class.java.methods) {
                // getSuppressed is matched by name alone, with no parameter check.
                if (m.name == "getSuppressed") {
                    method = m
                    break
                }
            }
            getSuppressedMethod = method
        }
    }
}
