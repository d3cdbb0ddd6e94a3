package org.gallarel.rustcomponents.sdk

/**
 * Native objects are released with destroy(); a holder that owns them destroys them on teardown.
 */
interface Disposable {
    fun destroy()

    companion object {
        /**
         * Destroys each argument that is Disposable, or the Disposable elements of a list or the
         * values of a map; other values and nulls are skipped.
         */
        fun destroy(vararg args: Any?) {
            for (arg in args) {
                when (arg) {
                    is Disposable -> arg.destroy()
                    is ArrayList<*> -> for (i in 0 until arg.size) (arg[i] as? Disposable)?.destroy()
                    is Map<*, *> -> arg.values.forEach { (it as? Disposable)?.destroy() }
                    is Iterable<*> -> arg.forEach { (it as? Disposable)?.destroy() }
                }
            }
        }
    }
}
