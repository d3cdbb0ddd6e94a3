/*
 * Wraps a native timeline-item handle behind a call counter, so the handle is not freed while a
 * call is using it. Every query goes through callWithHandle, which raises the counter, passes a
 * cloned handle to a native function, checks the status and lowers the counter again. destroy() or
 * close() drops the owner's initial count, and whichever step brings the counter to zero runs the
 * cleanable, whose action calls the native free function.
 */
package org.gallarel.rustcomponents.sdk

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

@Suppress("UNUSED_PARAMETER")
open class TimelineItem : Disposable, AutoCloseable, TimelineItemInterface {

    internal constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * Builds an object with handle 0 and no cleanable, so any method that needs a handle throws in
     * uniffiCloneHandle.
     */
    internal constructor(noHandle: NoHandle) {
        this.handle = 0L
        this.cleanable = null
    }

    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for the owner's reference, and each call in flight adds one. Reaching 0 means
     * cleanup has run and no further calls are accepted.
     */
    private val callCounter = AtomicLong(1)

    override fun destroy() {
// Decrement the ref count and free if appropriate
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // If a call is still running, the count stays above 0 here, and that call's finally
            // block runs the cleanup instead.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
// Check and increment the call counter, to keep the object alive.
// This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Guards the c + 1 below. Example: a count of 1 becomes 2 during a call and returns to
            // 1 afterwards, while 0 after destroy() is refused above.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
// Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block gets a fresh clone from uniffiCloneHandle rather than the stored handle
            // itself.
            return block(this.uniffiCloneHandle())
        } finally {
// Release the count taken above; free the handle if this was the last one.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    /**
     * Each query method runs its native function inside callWithHandle, checks the status with the
     * null error handler, then lifts the raw result with the matching converter.
     */
    override fun fmtDebug(): String {
        return FfiConverterString.lift(
                callWithHandle { handle ->
                    val status = UniffiRustCallStatus()
                    val value = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timelineitem_fmt_debug(handle, status)
                    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                    value
                }
        )
    }

    /**
     * The optional converter yields null when the native side returns no event item.
     */
    override fun asEvent(): EventTimelineItem? {
        return FfiConverterOptionalTypeEventTimelineItem.lift(
                callWithHandle { handle ->
                    val status = UniffiRustCallStatus()
                    val value = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timelineitem_as_event(handle, status)
                    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                    value
                }
        )
    }

    override fun asVirtual(): VirtualTimelineItem? {
        return FfiConverterOptionalTypeVirtualTimelineItem.lift(
                callWithHandle { handle ->
                    val status = UniffiRustCallStatus()
                    val value = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timelineitem_as_virtual(handle, status)
                    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                    value
                }
        )
    }

    override fun uniqueId(): TimelineUniqueId {
        return FfiConverterTypeTimelineUniqueId.lift(
                callWithHandle { handle ->
                    val status = UniffiRustCallStatus()
                    val value = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_timelineitem_unique_id(handle, status)
                    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                    value
                }
        )
    }

    fun uniffiCloneHandle(): Long {
        // A NoHandle object has nothing to clone, so every callWithHandle on it fails here.
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        val status = UniffiRustCallStatus()
        val clonedHandle = UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_timelineitem(handle, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return clonedHandle
    }

    companion object

    /**
     * Holds only the handle value; run() frees the native object unless the handle is 0.
     */
    internal class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0.toLong()) {
// Fake object created with `NoHandle`, don't free it.
                return
            }
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_matrix_sdk_ffi_fn_free_timelineitem(handle, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }
}
