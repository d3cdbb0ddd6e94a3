/*
 * Wraps one native encryption object behind a Long handle and forwards each method to a native
 * function. Every call goes through callWithHandle, which raises callCounter while the call runs,
 * gives the block a cloned handle from uniffiCloneHandle, and lowers the count afterwards.
 * Synchronous methods wrap the native call in uniffiRustCallWithError and lift the raw result with
 * an FfiConverter. Suspend methods hand the native future to uniffiRustCallAsync together with
 * poll, complete, free and lift functions and an error handler. destroy or close releases the
 * wrapper's own count, and whichever decrement reaches zero runs cleanable.clean().
 */
package org.gallarel.rustcomponents.sdk

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * The class is open and the NoHandle constructor builds an instance with no native side, so fakes
 * can subclass it and override the interface methods, which stay open because they are overrides.
 */
open class Encryption : Disposable, AutoCloseable, EncryptionInterface {

    /**
     * Adopts an existing handle and registers a UniffiCleanAction that frees it. The returned
     * Cleanable is what destroy and callWithHandle invoke once the counter reaches zero.
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * An object with no native side, for fakes; it can't be called.
     */
    constructor(noHandle: NoHandle) {
        // Zero marks a fake. UniffiCleanAction.run skips freeing it, and uniffiCloneHandle throws
        // InternalException, so every method on a fake fails inside callWithHandle.
        this.handle = 0
        // With no Cleanable, each cleanable?.clean() below does nothing.
        this.cleanable = null
    }

    /**
     * Passed only to the native clone and free functions; methods receive clones of it.
     */
    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for the wrapper's own reference, which destroy releases, and each in-flight call
     * adds one. For example, two concurrent calls take it from 1 to 3 and destroy drops it to 2.
     * The first call to finish leaves 1, and the second brings it to 0 and runs clean.
     */
    private val callCounter = AtomicLong(1)

    /**
     * Because only the first call gets past wasDestroyed, repeated destroy or close calls cannot
     * push the counter below the number of in-flight calls and free the handle while one is still
     * using it.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reached only when no call holds a count. Otherwise the free is deferred to the
                // last callWithHandle to finish.
                cleanable?.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * Inline, so block runs in the caller's frame. For suspend methods the block only starts the
     * native call and returns its future, so the count is released before uniffiRustCallAsync
     * awaits that future.
     */
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // Snapshot for the compare-and-set. If another thread changes the counter first,
            // compareAndSet fails and the loop rereads.
            val c = this.callCounter.get()
            // Zero is final because clean has already run, so raising it back to 1 would hand out
            // a freed handle.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Stops c + 1 from wrapping to Long.MIN_VALUE, which would corrupt the count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block gets a fresh clone rather than handle itself. If cloning throws, as it
            // does on a fake, finally still undoes the increment.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Covers a destroy that happened during this call: its deferred free runs here.
                cleanable?.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0L) {
                // Fake object created with `NoHandle`, don't try to free.
                return
            }
            uniffiRustCall { status ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_free_encryption(handle, status)
            }
        }
    }

    /**
     * Asks the native side for a new handle to the same object; callWithHandle gets one per call.
     */
    fun uniffiCloneHandle(): Long {
        // Only NoHandle fakes have a zero handle here.
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        return uniffiRustCall { status ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_encryption(handle, status)
        }
    }

    override fun `backupState`(): BackupState {
        return FfiConverterTypeBackupState.lift(
            callWithHandle {
                uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_backup_state(
                        it,
                        _status,
                    )
                }
            }
        )
    }

    /**
     * Lowers the listener for the native side and lifts the returned value into a TaskHandle.
     * recoveryStateListener and verificationStateListener follow the same pattern.
     */
    override fun `backupStateListener`(`listener`: BackupStateListener): TaskHandle {
        return FfiConverterTypeTaskHandle.lift(
            callWithHandle {
                uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_backup_state_listener(
                        it,
                        FfiConverterTypeBackupStateListener.lower(`listener`),
                        _status,
                    )
                }
            }
        )
    }

    /**
     * EncryptionEnableRecovery3 to 6 fill the third to sixth arguments, the same poll, complete,
     * free and lift slots that waitForE2eeInitializationTasks fills with lambdas. passphrase may
     * be null and is lowered as an optional string. Failures map through
     * RecoveryException.ErrorHandler.
     */
    @Throws(RecoveryException::class)
    override suspend fun `enableRecovery`(`waitForBackupsToUpload`: Boolean, `passphrase`: String?, `progressListener`: EnableRecoveryProgressListener): String {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_enable_recovery(
                    uniffiHandle,
                    FfiConverterBoolean.lower(`waitForBackupsToUpload`),
                    FfiConverterOptionalString.lower(`passphrase`),
                    FfiConverterTypeEnableRecoveryProgressListener.lower(`progressListener`),
                )
            },
            EncryptionEnableRecovery3::invoke,
            EncryptionEnableRecovery4::invoke,
            EncryptionEnableRecovery5::invoke,
            EncryptionEnableRecovery6::invoke,
            RecoveryException.ErrorHandler,
        )
    }

    /**
     * Same async pattern with no arguments. The Boolean comes from the lift slot, and errors map
     * to ClientException.
     */
    @Throws(ClientException::class)
    override suspend fun `hasDevicesToVerifyAgainst`(): Boolean {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_has_devices_to_verify_against(
                    uniffiHandle,
                )
            },
            EncryptionHasDevicesToVerifyAgainst3::invoke,
            EncryptionHasDevicesToVerifyAgainst4::invoke,
            EncryptionHasDevicesToVerifyAgainst5::invoke,
            EncryptionHasDevicesToVerifyAgainst6::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * Lowers the bundle with its own converter. Although nothing is returned, the call still
     * passes through all four future functions.
     */
    @Throws(RecoveryException::class)
    override suspend fun `importSecretsBundle`(`secretsBundle`: SecretsBundleWithUserId) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_import_secrets_bundle(
                    uniffiHandle,
                    FfiConverterTypeSecretsBundleWithUserId.lower(`secretsBundle`),
                )
            },
            EncryptionImportSecretsBundle3::invoke,
            EncryptionImportSecretsBundle4::invoke,
            EncryptionImportSecretsBundle5::invoke,
            EncryptionImportSecretsBundle6::invoke,
            RecoveryException.ErrorHandler,
        )
    }

    /**
     * Boolean query whose errors map to ClientException rather than RecoveryException.
     */
    @Throws(ClientException::class)
    override suspend fun `isDehydratedDeviceSupported`(): Boolean {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_is_dehydrated_device_supported(
                    uniffiHandle,
                )
            },
            EncryptionIsDehydratedDeviceSupported3::invoke,
            EncryptionIsDehydratedDeviceSupported4::invoke,
            EncryptionIsDehydratedDeviceSupported5::invoke,
            EncryptionIsDehydratedDeviceSupported6::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * Same shape as isDehydratedDeviceSupported, with its own future functions.
     */
    @Throws(ClientException::class)
    override suspend fun `isLastDevice`(): Boolean {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_is_last_device(
                    uniffiHandle,
                )
            },
            EncryptionIsLastDevice3::invoke,
            EncryptionIsLastDevice4::invoke,
            EncryptionIsLastDevice5::invoke,
            EncryptionIsLastDevice6::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * recoveryKey is lowered as a plain string, and failures surface as RecoveryException.
     */
    @Throws(RecoveryException::class)
    override suspend fun `recover`(`recoveryKey`: String) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_recover(
                    uniffiHandle,
                    FfiConverterString.lower(`recoveryKey`),
                )
            },
            EncryptionRecover3::invoke,
            EncryptionRecover4::invoke,
            EncryptionRecover5::invoke,
            EncryptionRecover6::invoke,
            RecoveryException.ErrorHandler,
        )
    }

    /**
     * Same argument handling as recover, but it calls a separate native method.
     */
    @Throws(RecoveryException::class)
    override suspend fun `recoverAndFixBackup`(`recoveryKey`: String) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_recover_and_fix_backup(
                    uniffiHandle,
                    FfiConverterString.lower(`recoveryKey`),
                )
            },
            EncryptionRecoverAndFixBackup3::invoke,
            EncryptionRecoverAndFixBackup4::invoke,
            EncryptionRecoverAndFixBackup5::invoke,
            EncryptionRecoverAndFixBackup6::invoke,
            RecoveryException.ErrorHandler,
        )
    }

    /**
     * Takes the old key and returns a String. From here on the future functions are named Poll,
     * Complete, Free and Lift instead of numbered, but they fill the same slots.
     */
    @Throws(RecoveryException::class)
    override suspend fun `recoverAndReset`(`oldRecoveryKey`: String): String {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_recover_and_reset(
                    uniffiHandle,
                    FfiConverterString.lower(`oldRecoveryKey`),
                )
            },
            EncryptionRecoverAndResetPoll::invoke,
            EncryptionRecoverAndResetComplete::invoke,
            EncryptionRecoverAndResetFree::invoke,
            EncryptionRecoverAndResetLift::invoke,
            RecoveryException.ErrorHandler,
        )
    }

    /**
     * Synchronous like backupState, lifted through FfiConverterTypeRecoveryState.
     */
    override fun `recoveryState`(): RecoveryState {
        return FfiConverterTypeRecoveryState.lift(
            callWithHandle {
                uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_recovery_state(
                        it,
                        _status,
                    )
                }
            }
        )
    }

    override fun `recoveryStateListener`(`listener`: RecoveryStateListener): TaskHandle {
        return FfiConverterTypeTaskHandle.lift(
            callWithHandle {
                uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_recovery_state_listener(
                        it,
                        FfiConverterTypeRecoveryStateListener.lower(`listener`),
                        _status,
                    )
                }
            }
        )
    }

    /**
     * pickleKey is lowered as a string. The Boolean comes from the Lift slot, and errors surface
     * as ClientException.
     */
    @Throws(ClientException::class)
    override suspend fun `rehydrateDehydratedDevice`(`pickleKey`: String): Boolean {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_rehydrate_dehydrated_device(
                    uniffiHandle,
                    FfiConverterString.lower(`pickleKey`),
                )
            },
            EncryptionRehydrateDehydratedDevicePoll::invoke,
            EncryptionRehydrateDehydratedDeviceComplete::invoke,
            EncryptionRehydrateDehydratedDeviceFree::invoke,
            EncryptionRehydrateDehydratedDeviceLift::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * The result is nullable, so callers must expect a null IdentityResetHandle.
     */
    @Throws(ClientException::class)
    override suspend fun `resetIdentity`(): IdentityResetHandle? {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_reset_identity(
                    uniffiHandle,
                )
            },
            EncryptionResetIdentityPoll::invoke,
            EncryptionResetIdentityComplete::invoke,
            EncryptionResetIdentityFree::invoke,
            EncryptionResetIdentityLift::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * Takes no arguments, returns a String and reports RecoveryException.
     */
    @Throws(RecoveryException::class)
    override suspend fun `resetRecoveryKey`(): String {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_reset_recovery_key(
                    uniffiHandle,
                )
            },
            EncryptionResetRecoveryKeyPoll::invoke,
            EncryptionResetRecoveryKeyComplete::invoke,
            EncryptionResetRecoveryKeyFree::invoke,
            EncryptionResetRecoveryKeyLift::invoke,
            RecoveryException.ErrorHandler,
        )
    }

    /**
     * Same pickleKey lowering as rehydrateDehydratedDevice, but with no result.
     */
    @Throws(ClientException::class)
    override suspend fun `startDehydratedDevices`(`pickleKey`: String) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_start_dehydrated_devices(
                    uniffiHandle,
                    FfiConverterString.lower(`pickleKey`),
                )
            },
            EncryptionStartDehydratedDevicesPoll::invoke,
            EncryptionStartDehydratedDevicesComplete::invoke,
            EncryptionStartDehydratedDevicesFree::invoke,
            EncryptionStartDehydratedDevicesLift::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * Lowers two arguments, the user ID and the fallbackToServer flag; the result may be null.
     */
    @Throws(ClientException::class)
    override suspend fun `userIdentity`(`userId`: String, `fallbackToServer`: Boolean): UserIdentity? {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_user_identity(
                    uniffiHandle,
                    FfiConverterString.lower(`userId`),
                    FfiConverterBoolean.lower(`fallbackToServer`),
                )
            },
            EncryptionUserIdentityPoll::invoke,
            EncryptionUserIdentityComplete::invoke,
            EncryptionUserIdentityFree::invoke,
            EncryptionUserIdentityLift::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * Synchronous, lifted through FfiConverterTypeVerificationState.
     */
    override fun `verificationState`(): VerificationState {
        return FfiConverterTypeVerificationState.lift(
            callWithHandle {
                uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_verification_state(
                        it,
                        _status,
                    )
                }
            }
        )
    }

    /**
     * Same listener-to-TaskHandle pattern as backupStateListener.
     */
    override fun `verificationStateListener`(`listener`: VerificationStateListener): TaskHandle {
        return FfiConverterTypeTaskHandle.lift(
            callWithHandle {
                uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_verification_state_listener(
                        it,
                        FfiConverterTypeVerificationStateListener.lower(`listener`),
                        _status,
                    )
                }
            }
        )
    }

    /**
     * progressListener may be null and goes through the optional converter. The lift slot is {
     * Unit } because nothing is returned.
     */
    @Throws(ClientException::class)
    override suspend fun `waitForBackupUploadSteadyState`(`progressListener`: BackupSteadyStateListener?) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_wait_for_backup_upload_steady_state(
                    uniffiHandle,
                    FfiConverterOptionalTypeBackupSteadyStateListener.lower(`progressListener`),
                )
            },
            EncryptionWaitForBackupUploadSteadyStatePoll::invoke,
            EncryptionWaitForBackupUploadSteadyStateComplete::invoke,
            EncryptionWaitForBackupUploadSteadyStateFree::invoke,
            { Unit },
            ClientException.ErrorHandler,
        )
    }

    override suspend fun `waitForE2eeInitializationTasks`() {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_wait_for_e2ee_initialization_tasks(
                    uniffiHandle,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            UniffiNullRustCallStatusErrorHandler,
        )
    }

    /**
     * The empty companion lets extensions target Encryption.Companion.
     */
    companion object
}
