package org.gallarel.rustcomponents.sdk

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Wraps a Rust object handle whose lifetime is reference counted on the Kotlin side; the Rust
 * object is freed once the owner has destroyed it and no call is still using the handle.
 */
public open class SqliteStoreBuilder: Disposable, AutoCloseable, SqliteStoreBuilderInterface {

    @Suppress("UNUSED_PARAMETER")
    /**
     * @suppress
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The cleaner frees the handle if this object becomes unreachable without destroy() or
        // close() being called.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    @Suppress("UNUSED_PARAMETER")
    /**
     * @suppress
     */
    constructor(noHandle: NoHandle) {
        // Handle 0 marks an object with nothing to free; uniffiCloneHandle() throws on it, so
        // every method call fails.
        this.handle = 0
        this.cleanable = null
    }

    /**
     * @suppress
     */
    constructor(`dataPath`: kotlin.String, `cachePath`: kotlin.String) :
        this(UniffiWithHandle, 
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_constructor_sqlitestorebuilder_new(FfiConverterString.lower(`dataPath`),FfiConverterString.lower(`cachePath`),_status)
})

    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)

    /**
     * Starts at 1 for the owner's reference, and each in-flight call adds 1. Reaching 0 means the
     * handle may be freed, so later calls must throw.
     */
    private val callCounter = AtomicLong(1L)

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If a call is still running, the counter stays above 0 here and that call's
                // finally block frees the handle instead.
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
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Refuses to increment rather than wrap around to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // Each call gets its own clone of the handle, never the stored one.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // 0 is the handle given by the NoHandle constructor.
            if (handle == 0.toLong()) {
                // Fake object created with `NoHandle`, don't free it.
                return
            }
            uniffiRustCall { status ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_free_sqlitestorebuilder(handle, status)
            }
        }
    }

    /**
     * Set the maximum cache size.
     */
    override fun `cacheSize`(`v`: kotlin.UInt?): SqliteStoreBuilder =
        callWithHandle {
    // A null argument is lowered as an absent optional. The result is lifted from the handle Rust
    // returns rather than returning this.
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_sqlitestorebuilder_cache_size(
        it, FfiConverterOptionalUInt.lower(`v`),_status)
}
}.let {
    FfiConverterTypeSqliteStoreBuilder.lift(it)
}
    
    /**
     * Set the maximum size of the WAL files.
     */
    override fun `journalSizeLimit`(`v`: kotlin.UInt?): SqliteStoreBuilder =
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_sqlitestorebuilder_journal_size_limit(
        it, FfiConverterOptionalUInt.lower(`v`),_status)
}
}.let {
    FfiConverterTypeSqliteStoreBuilder.lift(it)
}
    
    /**
     * Set the key used to encrypt the database at rest.
     */
    override fun `key`(`v`: kotlin.ByteArray?): SqliteStoreBuilder =
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_sqlitestorebuilder_key(
        it, FfiConverterOptionalByteArray.lower(`v`),_status)
}
}.let {
    FfiConverterTypeSqliteStoreBuilder.lift(it)
}
    
    /**
     * Set up a passphrase to encrypt the SQLite database.
     */
    override fun `passphrase`(`v`: kotlin.String?): SqliteStoreBuilder =
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_sqlitestorebuilder_passphrase(
        it, FfiConverterOptionalString.lower(`v`),_status)
}
}.let {
    FfiConverterTypeSqliteStoreBuilder.lift(it)
}
    
    /**
     * Set the maximum number of database connections for the pool.
     */
    override fun `poolMaxSize`(`v`: kotlin.UInt?): SqliteStoreBuilder =
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_sqlitestorebuilder_pool_max_size(
        it, FfiConverterOptionalUInt.lower(`v`),_status)
}
}.let {
    FfiConverterTypeSqliteStoreBuilder.lift(it)
}
    
    /**
     * Indicate to the SDK that your system is memory-constrained, so that
     * the SDK can do best for your platform (trading performance for
     * memory consumption).
     */
    override fun `systemIsMemoryConstrained`(): SqliteStoreBuilder =
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_sqlitestorebuilder_system_is_memory_constrained(
        it,_status)
}
}.let {
    FfiConverterTypeSqliteStoreBuilder.lift(it)
}
    
    /**
     * @suppress
     */
    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_sqlitestorebuilder(handle, status)
        }
    }

    companion object
}
