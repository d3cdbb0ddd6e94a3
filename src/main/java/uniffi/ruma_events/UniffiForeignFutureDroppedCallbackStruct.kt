/*
 * Mirrors a native struct through JNA, holding a handle and an optional free callback in that
 * order. UniffiByValue is the by-value form, and uniffiSetValue copies both fields from another
 * instance.
 */
package uniffi.ruma_events

import com.sun.jna.Structure

/**
 * The native side reads the fields in this order, so it must match the native layout.
 */
@Structure.FieldOrder("handle", "free")
internal open class UniffiForeignFutureDroppedCallbackStruct (
    @JvmField
    internal var handle: Long = 0.toLong(),
    @JvmField
    internal var free: UniffiForeignFutureDroppedCallback? = null
) : Structure() {
    internal class UniffiByValue(
        handle: Long = 0.toLong(),
        free: UniffiForeignFutureDroppedCallback? = null,
    ): UniffiForeignFutureDroppedCallbackStruct(handle,free,), Structure.ByValue

    internal fun uniffiSetValue(other: UniffiForeignFutureDroppedCallbackStruct) {
        handle = other.handle
        free = other.free
    }

}
