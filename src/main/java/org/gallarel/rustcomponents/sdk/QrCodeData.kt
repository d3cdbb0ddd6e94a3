package org.gallarel.rustcomponents.sdk

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

import uniffi.matrix_sdk_crypto.FfiConverterTypeQrCodeIntent
import uniffi.matrix_sdk_crypto.QrCodeIntent

/**
 * Kotlin wrapper around a Rust object reached through `handle`. The object is freed once
 * `callCounter` reaches zero, or by the cleaner if the wrapper is never closed.
 */
open class QrCodeData : Disposable, AutoCloseable, QrCodeDataInterface {

    @Suppress("UNUSED_PARAMETER")
    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    constructor(noHandle: NoHandle) {
        // Zero marks a fake object. `uniffiCloneHandle` rejects it and `UniffiCleanAction` skips
        // freeing it.
        this.handle = 0
        this.cleanable = null
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // If `close` is never called, the cleaner frees the Rust object after this wrapper becomes
        // unreachable.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Starts at 1 for the owner's reference, which `destroy` drops. Each running call adds one, so
     * freeing waits until the count returns to 0.
     */
    private val callCounter: AtomicLong = AtomicLong(1L)

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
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
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            // Incrementing past this would wrap to a negative count and break the zero check.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block gets a fresh clone from `uniffiCloneHandle`, never the stored handle
            // itself.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        val status = UniffiRustCallStatus()
        val clonedHandle = UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_qrcodedata(handle, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return clonedHandle
    }

    protected class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0L) {
                // Fake object created with `NoHandle`, don't try to free.
                return;
            }
            val status = UniffiRustCallStatus()
            val used_as_error_dummy = UniffiNullRustCallStatusErrorHandler
            UniffiLib.uniffi_matrix_sdk_ffi_fn_free_qrcodedata(handle, status)
            uniffiCheckCallStatus(used_as_error_dummy, status)
        }
    }

    companion object {
        fun fromBytes(bytes: kotlin.ByteArray): QrCodeData {
            val status = UniffiRustCallStatus()
            val newHandle = UniffiLib.uniffi_matrix_sdk_ffi_fn_constructor_qrcodedata_from_bytes(
                FfiConverterByteArray.lower(bytes),
                status
            )
            // A decode failure is thrown as `QrCodeDecodeException`, while the other methods here
            // use the null error handler.
            uniffiCheckCallStatus(QrCodeDecodeException.ErrorHandler, status)
            return FfiConverterTypeQrCodeData.lift(newHandle)
        }
    }

    // methods
    override fun baseUrl(): kotlin.String? =
        FfiConverterOptionalString.lift(callWithHandle {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_qrcodedata_base_url(
        it,
        status
    )
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    value
})

    override fun intent(): QrCodeIntent =
        FfiConverterTypeQrCodeIntent.lift(callWithHandle {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_qrcodedata_intent(
        it,
        status
    )
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    value
})

    override fun serverName(): kotlin.String? =
        FfiConverterOptionalString.lift(callWithHandle {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_qrcodedata_server_name(
        it,
        status
    )
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    value
})

    override fun toBytes(): kotlin.ByteArray =
        FfiConverterByteArray.lift(callWithHandle {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_qrcodedata_to_bytes(
        it,
        status
    )
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    value
})

    
}
