package uniffi.ruma_events

import java.util.concurrent.atomic.AtomicBoolean

/**
 * A string that stays on the Rust side, such as the name of a custom event type; Kotlin holds
 * only its handle. Each lowering passes Rust a clone of the handle, and destroy frees this one.
 */
open class PrivateString : Disposable {
    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
    }

    protected val handle: Long

    private val wasDestroyed = AtomicBoolean(false)

    /**
     * A new handle to the same string, for Rust to take and free.
     */
    fun uniffiCloneHandle(): Long {
        check(!wasDestroyed.get()) { "PrivateString object has already been destroyed" }
        return uniffiRustCall { status ->
            UniffiLib.uniffi_ruma_events_fn_clone_privatestring(handle, status)
        }
    }

    /**
     * Frees the handle once; later calls do nothing.
     */
    override fun destroy() {
        if (wasDestroyed.compareAndSet(false, true)) {
            uniffiRustCall { status ->
                UniffiLib.uniffi_ruma_events_fn_free_privatestring(handle, status)
            }
        }
    }
}
