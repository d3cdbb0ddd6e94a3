/*
 * Wraps a native homeserver-capabilities handle and exposes its queries as suspend functions that
 * return a Boolean, an ExtendedProfileFields value, or Unit for refresh. Every query goes through
 * callWithHandle, which raises a shared call counter, passes a cloned handle to the native start
 * function, and lowers the counter when that function returns. The counter starts at 1 for the
 * object itself, and destroy or close removes that unit. The registered cleanable frees the native
 * object once the counter reaches zero, and any later call throws IllegalStateException.
 */
package org.gallarel.rustcomponents.sdk

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class HomeserverCapabilities: Disposable, AutoCloseable, HomeserverCapabilitiesInterface
{

    @Suppress("UNUSED_PARAMETER")
    /**
     * @suppress
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * @suppress
     */
    constructor(noHandle: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }

    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    // Starts at 1 for the live object, and each running call adds 1. For example, one call in
    // flight makes it 2, destroy lowers it to 1, and the call's finally block lowers it to 0,
    // which runs clean().
    private val callCounter = AtomicLong(1L)

    // Only the first destroy can remove the creation-time count, so a second destroy or close
    // never lowers the counter below what in-flight calls hold.
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

     override fun close() {
        // Delegates to destroy while holding this object's monitor; the single-call rule still
        // comes from wasDestroyed.
        synchronized(this) { this.destroy() }
    }
    // Starts the native operation with a cloned handle, then drives the returned future with the
    // i8 poll, complete and free functions. It lifts the resulting byte to a Boolean and lets
    // ClientException.ErrorHandler convert a native error into ClientException.
    @Throws(ClientException::class) override suspend fun `canChangeAvatar`() : kotlin.Boolean{
        return uniffiRustCallAsync(
        callWithHandle { handle ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_homeservercapabilities_can_change_avatar(
                    handle
            )
        }  ,
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation)  },
        { future, continuation ->  UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
        { future ->  UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
        // lift function
        { FfiConverterBoolean.lift(it) },
        // Error FFI converter
        ClientException.ErrorHandler,
        )
    }
    // Uses the same i8 future path as canChangeAvatar. The call counter is released as soon as the
    // start function hands back the future, before this function resumes with the result.
    @Throws(ClientException::class) override suspend fun `canChangeDisplayname`() : kotlin.Boolean{
        return uniffiRustCallAsync(
        callWithHandle { handle ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_homeservercapabilities_can_change_displayname(
                    handle
            )
        }  ,
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation)  },
        { future, continuation ->  UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
        { future ->  UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
        // lift function
        { FfiConverterBoolean.lift(it) },
        // Error FFI converter
        ClientException.ErrorHandler,
        )
    }
    // Same Boolean path; only the native start function differs, and a failed future surfaces as
    // ClientException.
    @Throws(ClientException::class) override suspend fun `canChangePassword`() : kotlin.Boolean{
        return uniffiRustCallAsync(
        callWithHandle { handle ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_homeservercapabilities_can_change_password(
                    handle
            )
        }  ,
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation)  },
        { future, continuation ->  UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
        { future ->  UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
        // lift function
        { FfiConverterBoolean.lift(it) },
        // Error FFI converter
        ClientException.ErrorHandler,
        )
    }
    // Same Boolean path as the other capability checks, lifted through FfiConverterBoolean.
    @Throws(ClientException::class) override suspend fun `canChangeThirdpartyIds`() : kotlin.Boolean{
        return uniffiRustCallAsync(
        callWithHandle { handle ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_homeservercapabilities_can_change_thirdparty_ids(
                    handle
            )
        }  ,
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation)  },
        { future, continuation ->  UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
        { future ->  UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
        // lift function
        { FfiConverterBoolean.lift(it) },
        // Error FFI converter
        ClientException.ErrorHandler,
        )
    }
    // Same Boolean path; the handle passed to the native side is always a fresh clone, never
    // this.handle itself.
    @Throws(ClientException::class) override suspend fun `canGetLoginToken`() : kotlin.Boolean{
        return uniffiRustCallAsync(
        callWithHandle { handle ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_homeservercapabilities_can_get_login_token(
                    handle
            )
        }  ,
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation)  },
        { future, continuation ->  UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
        { future ->  UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
        // lift function
        { FfiConverterBoolean.lift(it) },
        // Error FFI converter
        ClientException.ErrorHandler,
        )
    }
    // Uses the rust_buffer poll, complete and free functions because the result is a structured
    // value, which FfiConverterTypeExtendedProfileFields lifts into ExtendedProfileFields.
    @Throws(ClientException::class) override suspend fun `extendedProfileFields`() : ExtendedProfileFields{
        return uniffiRustCallAsync(
        callWithHandle { handle ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_homeservercapabilities_extended_profile_fields(
                    handle
            )
        }  ,
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation)  },
        { future, continuation ->  UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
        { future ->  UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
        // lift function
        { FfiConverterTypeExtendedProfileFields.lift(it) },
        // Error FFI converter
        ClientException.ErrorHandler,
        )
    }
    // Same i8 future and Boolean lift as the other capability checks.
    @Throws(ClientException::class) override suspend fun `forgetsRoomWhenLeaving`() : kotlin.Boolean{
        return uniffiRustCallAsync(
        callWithHandle { handle ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_homeservercapabilities_forgets_room_when_leaving(
                    handle
            )
        }  ,
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation)  },
        { future, continuation ->  UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
        { future ->  UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
        // lift function
        { FfiConverterBoolean.lift(it) },
        // Error FFI converter
        ClientException.ErrorHandler,
        )
    }
    // Uses the void future functions, and the lift step ignores its input and returns Unit, so
    // only completion or a ClientException reaches the caller.
    @Throws(ClientException::class) override suspend fun `refresh`()  {
        return uniffiRustCallAsync(
        callWithHandle { handle ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_homeservercapabilities_refresh(
                    handle
            )
        }  ,
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation)  },
        { future, continuation ->  UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
        { future ->  UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
        // lift function
        { Unit },
        // Error FFI converter
        ClientException.ErrorHandler,
        )
    }
    
    // Keeps the native object alive for the duration of block by holding one count. The
    // compare-and-set loop rereads the counter whenever another thread changed it between get and
    // set.
    internal inline fun<R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // Zero means destroy has already removed the last count and clean() has run or is
            // running, so the handle must not be used.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Refuses to increment past Long.MAX_VALUE so the counter can never wrap to a negative
            // value.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // Passes a clone rather than the stored handle, so block receives its own handle
            // value.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reached only when destroy ran while this call was in flight, so the last
                // finishing call performs the free.
                cleanable?.clean()
            }
        }
    }

    // Declared as a nested class that holds only the handle, so the cleaner's action does not
    // refer back to the wrapper object.
    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0.toLong()) {
                // Fake object created with `NoHandle`, don't try to free.
                return;
            }
            val handler = UniffiNullRustCallStatusErrorHandler
            val status = UniffiRustCallStatus()
            // Frees the native object once; the counter logic calls clean() only when the count
            // reaches zero.
            UniffiLib.uniffi_matrix_sdk_ffi_fn_free_homeservercapabilities(handle, status)
            uniffiCheckCallStatus(handler, status)
        }
    }

    // Returns a new native handle for the same object, to be passed into a single native call.
    fun uniffiCloneHandle(): Long {
        if (handle == 0.toLong()) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        val handler = UniffiNullRustCallStatusErrorHandler
        val status = UniffiRustCallStatus()
        // The status filled in here is checked before the cloned handle is returned, so a failed
        // clone is never handed to a caller.
        val clonedHandle = UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_homeservercapabilities(handle, status)
        uniffiCheckCallStatus(handler, status)
        return clonedHandle
    }

    companion object

}
