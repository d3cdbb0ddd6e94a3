package uniffi.ruma_events

import java.util.ArrayList

/**
 * Release native (uniffi Rust-pointer wrapping) resources. uniffi-Android objects
 * expose `destroy()` rather than implementing `AutoCloseable`, so a holder that
 * owns them must destroy them on teardown or the native objects leak. Idempotency is
 * the conformer's concern.
 */
interface Disposable {
    fun destroy()

    companion object {
        /**
         * Destroy every argument that is [Disposable] — directly, as an element
         * of a list or iterable, or as a value of a map — skipping nulls and
         * other values.
         */
        fun destroy(vararg args: Any?) {
            // Arguments are destroyed in order. Nulls match no branch and are skipped. If one
            // destroy() throws, later arguments are not reached.
            for (a in args) {
                // ArrayList precedes Iterable so it takes indexed access. A Map is not Iterable,
                // so it needs its own branch; only values are destroyed. Nested collections are
                // skipped.
                when (a) {
                    is Disposable -> a.destroy()
                    is ArrayList<*> -> for (i in 0 until a.size) (a[i] as? Disposable)?.destroy()
                    is Map<*, *> -> a.values.forEach { (it as? Disposable)?.destroy() }
                    is Iterable<*> -> a.forEach { (it as? Disposable)?.destroy() }
                }
            }
        }
    }
}
