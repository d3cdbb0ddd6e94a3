package org.gallarel.rustcomponents.sdk

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import uniffi.matrix_sdk_ui.FfiConverterTypeSearchServicePaginationState
import uniffi.matrix_sdk_ui.SearchServicePaginationState

/**
 * Kotlin wrapper around the Rust search service object.
 */
class SearchService : Disposable, AutoCloseable, SearchServiceInterface
{

    // Wraps a handle to a Rust object. The `UniffiWithHandle` marker disambiguates
    // this constructor from the `NoHandle` one.
    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The cleaner also frees the Rust object once this wrapper becomes unreachable, even if
        // destroy() is never called.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * This constructor can be used to instantiate a fake object.
     *
     * @param noHandle Placeholder value so we can have a constructor separate from the main one.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        // A handle of 0 marks a fake object. The clean action skips the free, and any method call
        // throws when it tries to clone the handle.
        this.handle = 0
        this.cleanable = null
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            check(c != 0L) { "${javaClass.simpleName} object has already been destroyed" }
            // Stops c + 1 from wrapping to a negative count.
            check(c != Long.MAX_VALUE) { "${javaClass.simpleName} call counter would overflow" }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // Rust receives its own cloned handle, so the handle held here stays valid for later
            // calls and the cleanup.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If destroy() ran while this call was in flight, the last call to finish frees
                // the Rust object instead of destroy().
                this.cleanable?.clean()
            }
        }
    }

    // Use a `AtomicBoolean` to make `destroy()` thread safe and idempotent.
    // only the first caller will succeed.
    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    // Starts at 1 for this object's own reference, which destroy() gives up. A count of 0 means
    // the Rust object has been freed and can never be used again.
    private val callCounter = AtomicLong(1)

    /**
     * @suppress
     */
    public override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    // destroy() already runs its body once at most, so repeated close() calls have no further
    // effect.
    @Synchronized
    override fun close() {
        this.destroy()
    }


    /**
     * Requests the next page of search results.
     */
    @Throws(ClientException::class)override suspend fun paginate() {
        return uniffiRustCallAsync(
            callWithHandle {
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_searchservice_paginate(it)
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
     * Get the current pagination state.
     */
    override fun paginationState(): SearchServicePaginationState {
        // Lifting happens after callWithHandle returns, so the raw value is converted outside the
        // counted section.
        return FfiConverterTypeSearchServicePaginationState.lift(
    callWithHandle {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_searchservice_pagination_state(it, status)
    // The status is checked before the value is used. A Rust failure becomes an exception, and the
    // raw value is then discarded.
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    value
}
    )
    }

    /**
     * Updates the current search query.
     */
    @Throws(ClientException::class)override suspend fun setQuery(`query`: String) {
        return uniffiRustCallAsync(
            callWithHandle {
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_searchservice_set_query(it,
        FfiConverterString.lower(`query`),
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
     * Add an observer to the search's pagination state.
     */
    override fun subscribeToPaginationStateUpdates(`listener`: SearchServicePaginationStateListener): TaskHandle {
        return FfiConverterTypeTaskHandle.lift(
    callWithHandle {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_searchservice_subscribe_to_pagination_state_updates(it,
        FfiConverterTypeSearchServicePaginationStateListener.lower(`listener`),status
        )
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    value
}
    )
    }

    /**
     * Add an observer to search results.
     */
    override suspend fun subscribeToResults(`listener`: SearchServiceResultsListener): TaskHandle {
        return uniffiRustCallAsync(
            callWithHandle {
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_searchservice_subscribe_to_results(it,
        FfiConverterTypeSearchServiceResultsListener.lower(`listener`),
        )
},
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            // lift function
            { FfiConverterTypeTaskHandle.lift(it) },
            // Error FFI converter
            UniffiNullRustCallStatusErrorHandler,
        )
    }

    

    /**
     * @suppress
     * This is a place to store the handle of this object which is passed to Rust code.
     * Further calls to Rust code should use the `callWithHandle` wrapper method, and can use
     * the handle by reference, as if it were a C pointer.
     */
    val handle: Long

    /**
     * @suppress
     */
    val cleanable: UniffiCleaner.Cleanable?

    // Registers a cleaner action to free the Rust object when nobody is referencing it anymore.
    // This is a maintenance hazard! Any code that copies a raw handle out of `callWithHandle`
    // needs to do so into an object that will keep the `callWithHandle` argument alive until
    // the handle is no longer in use.
    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (this.handle == 0.toLong()) {
                // Fake object created with `NoHandle`, don't try to free.
                return;
            }
            val status = UniffiRustCallStatus()
            // This frees the handle owned by this object; the clones already passed to Rust are
            // separate.
            UniffiLib.uniffi_matrix_sdk_ffi_fn_free_searchservice(handle, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }

    /**
     * @suppress
     * Clone the handle before sending it to Rust code, to avoid use-after-free errors.
     */
    fun uniffiCloneHandle(): Long {
        if (this.handle == 0.toLong()) {
            // Calling a method on a fake object fails here, before anything is passed to Rust.
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        val status = UniffiRustCallStatus()
        val clonedHandle = UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_searchservice(handle, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return clonedHandle
    }

    public companion object
}
