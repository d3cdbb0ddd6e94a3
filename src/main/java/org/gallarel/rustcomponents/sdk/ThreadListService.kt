/*
 * Wraps a native thread-list service handle so Kotlin can paginate it, reset it, read its items
 * and pagination state, and subscribe to updates of either. Every method goes through
 * callWithHandle, which raises the shared call counter, passes a freshly cloned handle to the
 * native function and lowers the counter afterwards. The counter starts at 1 for the owner, and
 * destroy removes that initial count, so the cleaner frees the native object only after the owner
 * has let go and every in-flight call has finished.
 */
package org.gallarel.rustcomponents.sdk

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import uniffi.matrix_sdk_ui.FfiConverterTypeThreadListPaginationState
import uniffi.matrix_sdk_ui.ThreadListPaginationState

open class ThreadListService: Disposable, AutoCloseable, ThreadListServiceInterface {
    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?
    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for the owner's reference; 0 means destroyed, and callWithHandle refuses further
     * calls from then on.
     */
    private val callCounter = AtomicLong(1L)

    companion object {}

    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The cleaner runs UniffiCleanAction either when clean() is called explicitly or when this
        // object becomes unreachable, whichever comes first.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    // An object without a native handle: nothing to clone or free.
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        this.handle = 0L
        this.cleanable = null
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // A NoHandle object has handle 0 and owns nothing native, so there is nothing to free.
            if (handle == 0L) {
                return
            }
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_matrix_sdk_ffi_fn_free_threadlistservice(handle, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }
    /**
     * Each call asks the native side for a new handle and checks the call status before returning
     * it; a NoHandle object cannot supply one.
     */
    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        val status = UniffiRustCallStatus()
        val clonedHandle = UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_threadlistservice(handle, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return clonedHandle
    }
    /**
     * The void future yields no value, so the lift returns Unit; native failures are mapped
     * through ClientException.ErrorHandler, which is why ClientException is declared.
     */
    @Throws(ClientException::class, kotlin.coroutines.cancellation.CancellationException::class) override suspend fun `paginate`() {
        return uniffiRustCallAsync(
        callWithHandle { handle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_threadlistservice_paginate(
                    handle,
                )
        },
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
        // lift function
        { Unit },
        // Error FFI converter
        ClientException.ErrorHandler,
    
        )
    }
    
    /**
     * Unlike paginate, errors go through the null handler, so only cancellation is declared.
     */
    @Throws(kotlin.coroutines.cancellation.CancellationException::class) override suspend fun `reset`() {
        return uniffiRustCallAsync(
        callWithHandle { handle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_threadlistservice_reset(
                    handle,
                )
        },
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
        // lift function
        { Unit },
        // Error FFI converter
        UniffiNullRustCallStatusErrorHandler,
    
        )
    }
    
    /**
     * The status is checked before the sequence lifter turns the returned value into a List.
     */
    override fun `items`(): List<ThreadListItem> {
            return FfiConverterSequenceTypeThreadListItem.lift(
        callWithHandle {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_threadlistservice_items(it,
        status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    value
    }
            )
    }
    
    override fun `paginationState`(): ThreadListPaginationState {
            return FfiConverterTypeThreadListPaginationState.lift(
        callWithHandle {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_threadlistservice_pagination_state(it,
        status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    value
    }
            )
    }
    
    /**
     * The listener is lowered to its native form inside the guarded call; the returned TaskHandle
     * is lifted from the native result.
     */
    override fun `subscribeToItemsUpdates`(`listener`: ThreadListEntriesListener): TaskHandle {
            return FfiConverterTypeTaskHandle.lift(
        callWithHandle {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_threadlistservice_subscribe_to_items_updates(it,
        FfiConverterTypeThreadListEntriesListener.lower(`listener`), status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    value
    }
            )
    }
    
    override fun `subscribeToPaginationStateUpdates`(`listener`: ThreadListPaginationStateListener): TaskHandle {
            return FfiConverterTypeTaskHandle.lift(
        callWithHandle {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_threadlistservice_subscribe_to_pagination_state_updates(it,
        FfiConverterTypeThreadListPaginationStateListener.lower(`listener`), status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    value
    }
            )
    }
    

    /**
     * Every method above runs its native call through this guard, so the handle cannot be freed
     * while a call is using it.
     */
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // A counter of 0 means destroy already ran and no call was in flight, so the native
            // object may already be gone.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Incrementing past Long.MAX_VALUE would wrap to a negative count and break the zero
            // check.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleanable?.clean()
            }
        }
    }

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleanable?.clean()
            }
        }
    }

    /**
     * close only forwards to destroy, whose compare-and-set already makes repeat calls do nothing.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }
}
