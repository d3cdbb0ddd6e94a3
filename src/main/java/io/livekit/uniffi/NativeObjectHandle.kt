/*
 * Wraps a native local data track handle with a use count, so native calls already running keep
 * the object alive even if close() runs meanwhile. tryPush goes through callWithHandle, which
 * raises useCount, passes a freshly cloned handle to the native call and lowers the count
 * afterwards. close() lowers the count once for the owner, and whichever step brings it to zero
 * calls cleanable.clean().
 */
package io.livekit.uniffi

import app.datatrack.CleanerAction
import app.datatrack.DataTrackFrame
import app.datatrack.ObjectCleanable
import errors.UniffiException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Owns a handle to a native local data track object.
 */
public class NativeObjectHandle(private val handle: Long) : AutoCloseable {
    // Set once close() has been called.
    private val closed = AtomicBoolean(false)

    // Counts the owner reference plus calls in progress; the native object is cleaned when it reaches zero.
    private val useCount = AtomicLong(1L)

    /**
     * Registered with the library cleaner against this wrapper; this class calls clean() only once
     * useCount reaches zero.
     */
    private val cleanable: ObjectCleanable? = UniffiLib.cleaner().register(this, CleanerAction(handle, 2))

    fun tryPush(frame: DataTrackFrame) {
        callWithHandle {
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_livekit_uniffi_fn_method_localdatatrack_try_push(it, OptionalLongBytesConverter.lower(frame), status)
            UniffiCallHelpers.checkCallStatus(RustErrorLifterImpl.ERROR_HANDLER, status)
        }
    }

    public fun cloneHandle(): Long = if (handle == 0L) {
        throw UniffiException("uniffiCloneHandle() called on NoHandle object", 0)
    } else {
        val status = UniffiRustCallStatus()
        UniffiLib.uniffi_livekit_uniffi_fn_clone_localdatatrack(handle, status).also {
            UniffiCallHelpers.checkCallStatus(CallErrorHandler, status)
        }
    }


    @Synchronized
    override fun close() {
        // Only the first close() gets past compareAndSet, so repeated calls never drop the owner
        // count twice.
        if (closed.compareAndSet(false, true) && useCount.decrementAndGet() == 0L) {
          cleanable?.clean()
        }
    }

    private inline fun <R> callWithHandle(block: (Long) -> R): R {
        while (true) {
            val current = useCount.get()
            if (current == 0L) {
                throw IllegalStateException(NativeObjectHandle::class.java.simpleName + " object has already been destroyed")
            }
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException(NativeObjectHandle::class.java.simpleName + " call counter would overflow")
            }
            // Retries on contention. Example: the count is 1, a call raises it to 2, close()
            // lowers it to 1, and the call's finally lowers it to 0 and cleans.
            if (useCount.compareAndSet(current, current + 1L)) {
                break
            }
        }

        try {
            return block(this.cloneHandle())
        } finally {
            if (useCount.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }
}
