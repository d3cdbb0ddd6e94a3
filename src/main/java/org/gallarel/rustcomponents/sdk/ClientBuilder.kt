/*
 * Wraps a native client-builder object behind a 64-bit handle and exposes its configuration steps
 * and the final asynchronous build. Every setter sends a cloned handle and its lowered arguments
 * across the FFI and lifts the returned handle into a new ClientBuilder, so calls chain by using
 * each return value. `callWithHandle` and `callCounter` keep the native object alive while a call
 * is running, and freeing happens through `cleanable` when the count reaches zero. The owner
 * should call `close` or `destroy` when done; otherwise the cleaner frees the object once the
 * wrapper is unreachable.
 */
package org.gallarel.rustcomponents.sdk

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

import uniffi.matrix_sdk.BackupDownloadStrategy
import uniffi.matrix_sdk.FfiConverterTypeBackupDownloadStrategy
import uniffi.matrix_sdk_base.DmRoomDefinition
import uniffi.matrix_sdk_base.FfiConverterTypeDmRoomDefinition
import uniffi.matrix_sdk_crypto.CollectStrategy
import uniffi.matrix_sdk_crypto.DecryptionSettings
import uniffi.matrix_sdk_crypto.FfiConverterTypeCollectStrategy
import uniffi.matrix_sdk_crypto.FfiConverterTypeDecryptionSettings

// Kotlin wrapper around a handle to a Rust-side client builder. Every method call
// clones the handle while `callCounter` keeps the object alive; the Rust object is
// freed once the counter drops to zero after `destroy`/`close` or by the cleaner.
open class ClientBuilder: Disposable, AutoCloseable, ClientBuilderInterface {

    /**
     * Registers a `UniffiCleanAction` that holds only the raw handle, so if the owner never closes
     * this wrapper, the cleaner can still free the native object once the wrapper becomes
     * unreachable.
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * Builds a wrapper with handle 0 and no cleaner; `UniffiCleanAction` skips freeing 0, and
     * `uniffiCloneHandle` throws for it, so no FFI call is ever made through such an object.
     */
    constructor(noHandle: NoHandle) {
        this.handle = 0L
        this.cleanable = null
    }

    /**
     * Asks the native constructor for a fresh handle and hands it to the `UniffiWithHandle`
     * constructor, so the new object is tracked by the cleaner from the start.
     */
    constructor() :
        this(
    UniffiWithHandle,
    uniffiRustCall() { _status
    ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_constructor_clientbuilder_new(_status)
}
)

    /**
     * Stays owned by this wrapper and is never passed to a method call directly; calls receive
     * clones made from it.
     */
    val handle: Long
    /**
     * Null only for `NoHandle` objects, which is why both cleanup sites use a safe call.
     */
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Starts at 1 for the owner's reference; each running call adds 1 and `destroy` removes the
     * owner's 1. For example, with one call in flight the count is 2, `destroy` makes it 1, and
     * the call's finally block brings it to 0 and triggers cleanup.
     */
    private val callCounter: AtomicLong = AtomicLong(1)

    // Kept as a nested class so that the cleaner does not capture `this`.
    class UniffiCleanAction(private val handle: Long) : Runnable {
        // Runs at most through the cleaner, either from an explicit `clean()` at count zero or
        // after the wrapper is collected.
        override fun run() {
            if (handle == 0.toLong()) {
                // Fake object created with `NoHandle`, don't try to free.
                return;
            }
            // Releases this wrapper's own handle; clones already handed to native calls are
            // separate handles and are not freed here.
            uniffiRustCall { status ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_free_clientbuilder(handle, status)
            }
        }
    }

    /**
     * A second `destroy` or `close` does nothing because the flag is already set. If calls are
     * still running, the count stays above zero and freeing is left to the last call to finish.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Frees the native object right away instead of waiting for garbage collection of
                // the wrapper.
                cleanable?.clean()
            }
        }
    }

    /**
     * Delegates to `destroy`, so a `use { }` block releases the owner's reference on exit. The
     * atomic flag in `destroy` already makes repeated calls harmless.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * Increments the counter before touching the handle and decrements it afterwards, whether the
     * block returns or throws. A concurrent `destroy` therefore cannot free the object in the
     * middle of a call.
     */
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // Zero means `destroy` and every pending call have finished and the object may already
            // be freed, so the call is refused rather than reviving it.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Refuses to increment past Long.MAX_VALUE, where the count would wrap to a negative
            // value.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block receives a fresh clone, so the callee can consume its own handle while the
            // stored `handle` stays valid for later calls.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reaching zero here means `destroy` ran while this call was in progress, so this
                // call, as the last holder, performs the free.
                cleanable?.clean()
            }
        }
    }

    // Clones the Rust-side handle; each call across the FFI consumes its own clone.
    fun uniffiCloneHandle(): Long {
        // Rejects the placeholder handle 0 from the `NoHandle` constructor before any FFI call is
        // made.
        if (handle == 0.toLong()) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_clientbuilder(handle, status)
        }
    }

    

    /**
     * `callWithHandle` covers only the call that starts the native future, so the counter is
     * released before the build finishes; the future keeps its own cloned handle. The u64 poll,
     * complete and free functions drive the future, its 64-bit result is lifted into a Client, and
     * failures are turned into ClientBuildException by the error handler.
     */
    @Throws(ClientBuildException::class)
    @Suppress("UNCHECKED_CAST")
    override suspend fun `build`() : Client {
        // Suspend the function and call the scaffolding function, passing it a callback
        return uniffiRustCallAsync(
            callWithHandle {
    it -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_clientbuilder_build(
        it
    )
}
,
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            // lift function
            { FfiConverterTypeClient.lift(it) },
            // Error FFI converter
            ClientBuildException.ErrorHandler,
        )
    }
    

    /**
     * Each certificate is a ByteArray, and the list is lowered as one sequence. Like every setter
     * below, the result is a separate ClientBuilder wrapper with its own counter and cleaner,
     * lifted from the returned handle, while this wrapper stays usable and still needs closing.
     */
    override fun `addRootCertificates`(`certificates`: List<ByteArray>) : ClientBuilder {
        return FfiConverterTypeClientBuilder.lift(
    callWithHandle {
    uniffiRustCall() { _status
    ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_clientbuilder_add_root_certificates(
        it,
        FfiConverterSequenceByteArray.lower(`certificates`),
        _status
    )
}
}
)
    }
    

    /**
     * The Boolean is lowered through FfiConverterBoolean into the FFI form before the call.
     */
    override fun `autoEnableBackups`(`autoEnableBackups`: kotlin.Boolean) : ClientBuilder {
        return FfiConverterTypeClientBuilder.lift(
    callWithHandle {
    uniffiRustCall() { _status
    ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_clientbuilder_auto_enable_backups(
        it,
        FfiConverterBoolean.lower(`autoEnableBackups`),
        _status
    )
}
}
)
    }
    

    override fun `autoEnableCrossSigning`(`autoEnableCrossSigning`: kotlin.Boolean) : ClientBuilder {
        return FfiConverterTypeClientBuilder.lift(
    callWithHandle {
    uniffiRustCall() { _status
    ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_clientbuilder_auto_enable_cross_signing(
        it,
        FfiConverterBoolean.lower(`autoEnableCrossSigning`),
        _status
    )
}
}
)
    }
    

    /**
     * The strategy value is lowered by its own converter, so the native side receives the enum's
     * FFI encoding.
     */
    override fun `backupDownloadStrategy`(`backupDownloadStrategy`: BackupDownloadStrategy) : ClientBuilder {
        return FfiConverterTypeClientBuilder.lift(
    callWithHandle {
    uniffiRustCall() { _status
    ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_clientbuilder_backup_download_strategy(
        it,
        FfiConverterTypeBackupDownloadStrategy.lower(`backupDownloadStrategy`),
        _status
    )
}
}
)
    }
    

    override fun `crossProcessLockConfig`(`crossProcessLockConfig`: CrossProcessLockConfig) : ClientBuilder {
        return FfiConverterTypeClientBuilder.lift(
    callWithHandle {
    uniffiRustCall() { _status
    ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_clientbuilder_cross_process_lock_config(
        it,
        FfiConverterTypeCrossProcessLockConfig.lower(`crossProcessLockConfig`),
        _status
    )
}
}
)
    }
    

    override fun `decryptionSettings`(`decryptionSettings`: DecryptionSettings) : ClientBuilder {
        return FfiConverterTypeClientBuilder.lift(
    callWithHandle {
    uniffiRustCall() { _status
    ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_clientbuilder_decryption_settings(
        it,
        FfiConverterTypeDecryptionSettings.lower(`decryptionSettings`),
        _status
    )
}
}
)
    }
    

    /**
     * This setter takes no value; only the cloned handle and the status slot cross the FFI.
     */
    override fun `disableAutomaticTokenRefresh`() : ClientBuilder {
        return FfiConverterTypeClientBuilder.lift(
    callWithHandle {
    uniffiRustCall() { _status
    ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_clientbuilder_disable_automatic_token_refresh(
        it,
        _status
    )
}
}
)
    }
    

    override fun `disableBuiltInRootCertificates`() : ClientBuilder {
        return FfiConverterTypeClientBuilder.lift(
    callWithHandle {
    uniffiRustCall() { _status
    ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_clientbuilder_disable_built_in_root_certificates(
        it,
        _status
    )
}
}
)
    }
    

    /**
     * This setter also takes no value, so calling it once or several times sends the same request.
     */
    override fun `disableSslVerification`() : ClientBuilder {
        return FfiConverterTypeClientBuilder.lift(
    callWithHandle {
    uniffiRustCall() { _status
    ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_clientbuilder_disable_ssl_verification(
        it,
        _status
    )
}
}
)
    }
    

    override fun `dmRoomDefinition`(`dmRoomDefinition`: DmRoomDefinition) : ClientBuilder {
        return FfiConverterTypeClientBuilder.lift(
    callWithHandle {
    uniffiRustCall() { _status
    ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_clientbuilder_dm_room_definition(
        it,
        FfiConverterTypeDmRoomDefinition.lower(`dmRoomDefinition`),
        _status
    )
}
}
)
    }
    

    override fun `enableShareHistoryOnInvite`(`enableShareHistoryOnInvite`: kotlin.Boolean) : ClientBuilder {
        return FfiConverterTypeClientBuilder.lift(
    callWithHandle {
    uniffiRustCall() { _status
    ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_clientbuilder_enable_share_history_on_invite(
        it,
        FfiConverterBoolean.lower(`enableShareHistoryOnInvite`),
        _status
    )
}
}
)
    }
    

    /**
     * The URL string is lowered unchanged; any parsing or validation happens on the native side
     * during this call or later during `build`, and errors surface through the status handled by
     * `uniffiRustCall`.
     */
    override fun `homeserverUrl`(`url`: kotlin.String) : ClientBuilder {
        return FfiConverterTypeClientBuilder.lift(
    callWithHandle {
    uniffiRustCall() { _status
    ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_clientbuilder_homeserver_url(
        it,
        FfiConverterString.lower(`url`),
        _status
    )
}
}
)
    }
    

    override fun `inMemoryStore`() : ClientBuilder {
        return FfiConverterTypeClientBuilder.lift(
    callWithHandle {
    uniffiRustCall() { _status
    ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_clientbuilder_in_memory_store(
        it,
        _status
    )
}
}
)
    }
    

    override fun `proxy`(`url`: kotlin.String) : ClientBuilder {
        return FfiConverterTypeClientBuilder.lift(
    callWithHandle {
    uniffiRustCall() { _status
    ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_clientbuilder_proxy(
        it,
        FfiConverterString.lower(`url`),
        _status
    )
}
}
)
    }
    

    override fun `requestConfig`(`config`: RequestConfig) : ClientBuilder {
        return FfiConverterTypeClientBuilder.lift(
    callWithHandle {
    uniffiRustCall() { _status
    ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_clientbuilder_request_config(
        it,
        FfiConverterTypeRequestConfig.lower(`config`),
        _status
    )
}
}
)
    }
    

    override fun `roomKeyRecipientStrategy`(`strategy`: CollectStrategy) : ClientBuilder {
        return FfiConverterTypeClientBuilder.lift(
    callWithHandle {
    uniffiRustCall() { _status
    ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_clientbuilder_room_key_recipient_strategy(
        it,
        FfiConverterTypeCollectStrategy.lower(`strategy`),
        _status
    )
}
}
)
    }
    

    override fun `serverName`(`serverName`: kotlin.String) : ClientBuilder {
        return FfiConverterTypeClientBuilder.lift(
    callWithHandle {
    uniffiRustCall() { _status
    ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_clientbuilder_server_name(
        it,
        FfiConverterString.lower(`serverName`),
        _status
    )
}
}
)
    }
    

    /**
     * A single string that may be either a server name or a URL is forwarded as it stands, and the
     * native side decides which it is.
     */
    override fun `serverNameOrHomeserverUrl`(`serverNameOrUrl`: kotlin.String) : ClientBuilder {
        return FfiConverterTypeClientBuilder.lift(
    callWithHandle {
    uniffiRustCall() { _status
    ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_clientbuilder_server_name_or_homeserver_url(
        it,
        FfiConverterString.lower(`serverNameOrUrl`),
        _status
    )
}
}
)
    }
    

    /**
     * `dataPath` and `cachePath` are lowered and passed in that order, so swapping the arguments
     * swaps the two directories.
     */
    override fun `sessionPaths`(`dataPath`: kotlin.String, `cachePath`: kotlin.String) : ClientBuilder {
        return FfiConverterTypeClientBuilder.lift(
    callWithHandle {
    uniffiRustCall() { _status
    ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_clientbuilder_session_paths(
        it,
        FfiConverterString.lower(`dataPath`),
        FfiConverterString.lower(`cachePath`),
        _status
    )
}
}
)
    }
    

    /**
     * The delegate object is lowered through its converter so the native side can call back into
     * the Kotlin implementation.
     */
    override fun `setSessionDelegate`(`sessionDelegate`: ClientSessionDelegate) : ClientBuilder {
        return FfiConverterTypeClientBuilder.lift(
    callWithHandle {
    uniffiRustCall() { _status
    ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_clientbuilder_set_session_delegate(
        it,
        FfiConverterTypeClientSessionDelegate.lower(`sessionDelegate`),
        _status
    )
}
}
)
    }
    

    override fun `slidingSyncVersionBuilder`(`versionBuilder`: SlidingSyncVersionBuilder) : ClientBuilder {
        return FfiConverterTypeClientBuilder.lift(
    callWithHandle {
    uniffiRustCall() { _status
    ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_clientbuilder_sliding_sync_version_builder(
        it,
        FfiConverterTypeSlidingSyncVersionBuilder.lower(`versionBuilder`),
        _status
    )
}
}
)
    }
    

    /**
     * The store builder is lowered through its own converter and passed as the storage
     * configuration.
     */
    override fun `sqliteStore`(`config`: SqliteStoreBuilder) : ClientBuilder {
        return FfiConverterTypeClientBuilder.lift(
    callWithHandle {
    uniffiRustCall() { _status
    ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_clientbuilder_sqlite_store(
        it,
        FfiConverterTypeSqliteStoreBuilder.lower(`config`),
        _status
    )
}
}
)
    }
    

    override fun `systemIsMemoryConstrained`() : ClientBuilder {
        return FfiConverterTypeClientBuilder.lift(
    callWithHandle {
    uniffiRustCall() { _status
    ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_clientbuilder_system_is_memory_constrained(
        it,
        _status
    )
}
}
)
    }
    

    /**
     * Both flags are passed positionally, `enabled` first and `threadSubscriptions` second.
     */
    override fun `threadsEnabled`(`enabled`: kotlin.Boolean, `threadSubscriptions`: kotlin.Boolean) : ClientBuilder {
        return FfiConverterTypeClientBuilder.lift(
    callWithHandle {
    uniffiRustCall() { _status
    ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_clientbuilder_threads_enabled(
        it,
        FfiConverterBoolean.lower(`enabled`),
        FfiConverterBoolean.lower(`threadSubscriptions`),
        _status
    )
}
}
)
    }
    

    override fun `userAgent`(`userAgent`: kotlin.String) : ClientBuilder {
        return FfiConverterTypeClientBuilder.lift(
    callWithHandle {
    uniffiRustCall() { _status
    ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_clientbuilder_user_agent(
        it,
        FfiConverterString.lower(`userAgent`),
        _status
    )
}
}
)
    }
    

    override fun `username`(`username`: kotlin.String) : ClientBuilder {
        return FfiConverterTypeClientBuilder.lift(
    callWithHandle {
    uniffiRustCall() { _status
    ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_clientbuilder_username(
        it,
        FfiConverterString.lower(`username`),
        _status
    )
}
}
)
    }
    

    /**
     * The signer object is lowered through its converter before being passed to the native method.
     */
    override fun `withRawX509Signer`(`x509Sign`: RawX509Signer) : ClientBuilder {
        return FfiConverterTypeClientBuilder.lift(
    callWithHandle {
    uniffiRustCall() { _status
    ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_clientbuilder_with_raw_x509_signer(
        it,
        FfiConverterTypeRawX509Signer.lower(`x509Sign`),
        _status
    )
}
}
)
    }
    

    override fun `withRawX509Verifier`(`x509Verify`: RawX509Verifier) : ClientBuilder {
        return FfiConverterTypeClientBuilder.lift(
    callWithHandle {
    uniffiRustCall() { _status
    ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_clientbuilder_with_raw_x509_verifier(
        it,
        FfiConverterTypeRawX509Verifier.lower(`x509Verify`),
        _status
    )
}
}
)
    }
    

    /**
     * `indexStoreName` may be null; FfiConverterOptionalString encodes the absent case, while
     * `path` must be non-null.
     */
    override fun `withSearchIndexStore`(`path`: kotlin.String, `indexStoreName`: kotlin.String?) : ClientBuilder {
        return FfiConverterTypeClientBuilder.lift(
    callWithHandle {
    uniffiRustCall() { _status
    ->
    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_clientbuilder_with_search_index_store(
        it,
        FfiConverterString.lower(`path`),
        FfiConverterOptionalString.lower(`indexStoreName`),
        _status
    )
}
}
)
    }
    

    
    companion object
    

}
