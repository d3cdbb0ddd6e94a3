package org.gallarel.rustcomponents.sdk

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class SecretsBundleWithUserId: Disposable, AutoCloseable, SecretsBundleWithUserIdInterface
{

    
    @Suppress("UNUSED_PARAMETER")
    /**
     * Used internally by the FFI code to create instances directly
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        // A handle of 0 is reserved for NoHandle instances, so real handles are expected to be
        // nonzero.
        this.handle = handle
        // Frees the native object when this instance becomes unreachable, even if destroy() is
        // never called.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * Create an instance that has no handle
     *
     * This can be used for data class where the handle is not needed.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }

    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    // Starts at 1 for the owner's reference; destroy() drops it, and each call holds one more
    // while running.
    private val callCounter: AtomicLong = AtomicLong(1)

    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // A handle of 0 marks a NoHandle instance, which owns no native object.
            if (handle == 0.toLong()) {
                // Fake object created with `NoHandle`, don't try to free.
                return
            }
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_matrix_sdk_ffi_fn_free_secretsbundlewithuserid(handle, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }

    /**
     * @suppress
     *
     * This method is public for implementation reasons and should not be used externally.
     */
    fun uniffiCloneHandle(): Long {
        if (handle == 0.toLong()) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        val status = UniffiRustCallStatus()
        return UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_secretsbundlewithuserid(handle, status).also {
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }
    /**
     * @suppress
     */
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Stops c + 1 from wrapping to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block gets a freshly cloned handle, never `handle` itself.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement aways matches the increment we performed above.
            if (callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    
    override fun destroy() {
        // compareAndSet makes repeated destroy() or close() calls drop the initial count only
        // once.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        // Synchronized, but destroy() is atomic on its own, so direct destroy() calls need no
        // lock.
        this.destroy()
    }

    
    override fun `containsBackupKey`(): Boolean {
        return FfiConverterBoolean.lift(
    callWithHandle {
    val status = UniffiRustCallStatus()
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_secretsbundlewithuserid_contains_backup_key(
        it,
        status,
    ).also {
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    }
}
    )
    }

    

    
    companion object {
        
        @Throws(BundleExportException::class)
        @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
        suspend fun `fromDatabase`(`userId`: kotlin.String, `path`: kotlin.String?, `passphrase`: kotlin.String): SecretsBundleWithUserId {
            
            // Suspends until the native future completes; the u64 poll, complete and free
            // functions are used because the result is lifted from a Long handle.
            return uniffiRustCallAsync(
                UniffiLib.uniffi_matrix_sdk_ffi_fn_constructor_secretsbundlewithuserid_from_database(
                    FfiConverterString.lower(`userId`),
                    FfiConverterOptionalString.lower(`path`),
                    FfiConverterString.lower(`passphrase`),
                    ),
                { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
                { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
                { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
                // lift function
                { FfiConverterTypeSecretsBundleWithUserId.lift(it) },
                // Error FFI converter
                BundleExportException.ErrorHandler,

            )
        }
        
        
        @Throws(BundleExportException::class)
        @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE") fun `fromStr`(`userId`: kotlin.String, `bundle`: kotlin.String, `backupInfo`: kotlin.String): SecretsBundleWithUserId {
            val status = UniffiRustCallStatus()
            return FfiConverterTypeSecretsBundleWithUserId.lift(
                UniffiLib.uniffi_matrix_sdk_ffi_fn_constructor_secretsbundlewithuserid_from_str(
        FfiConverterString.lower(`userId`),FfiConverterString.lower(`bundle`),FfiConverterString.lower(`backupInfo`),status

    ).also {
                    // A failed call raises BundleExportException before lift runs.
                    uniffiCheckCallStatus(BundleExportException.ErrorHandler, status)
                }
    )
        }
    

    }

    
}
