/*
 * Wraps a native room handle and exposes its operations as Kotlin calls. Each room operation goes
 * through callWithHandle, which raises a shared call counter, passes a freshly cloned native
 * handle to one UniffiLib function and lowers the counter again. destroy or close removes the
 * initial count, and whichever decrement reaches zero runs the cleanable that frees the native
 * room. Synchronous methods wrap the native call in uniffiRustCallWithError and lift the result
 * with an FfiConverter. Suspend methods get a future from the native call and pass it to
 * uniffiRustCallAsync together with poll, complete, free and lift steps and an error handler.
 */
package org.gallarel.rustcomponents.sdk

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import uniffi.matrix_sdk.FfiConverterTypeRoomPowerLevelChanges
import uniffi.matrix_sdk.RoomMemberRole
import uniffi.matrix_sdk.RoomPowerLevelChanges

/**
 * Open, so a subclass built with the NoHandle constructor can override the RoomInterface methods;
 * the base methods of such an object throw because they need a real handle.
 */
open class Room : Disposable, AutoCloseable, RoomInterface {

    /**
     * The UniffiWithHandle argument only selects this overload. handle is the native room that the
     * registered clean action frees once the call counter reaches zero.
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // Registers the free action against this object with UniffiLib.CLEANER; destroy and
        // callWithHandle call clean() on this same cleanable when the count hits zero.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * An object with no native side, for fakes; it can't be called.
     */
    constructor(noHandle: NoHandle) {
        // Zero is the marker that both uniffiCloneHandle and UniffiCleanAction test for, and a
        // null cleanable makes every cleanable?.clean() call a no-op.
        this.handle = 0
        this.cleanable = null
    }

    /**
     * Stored native handle; it is never passed to room methods directly, because callWithHandle
     * always hands out a clone made by uniffiCloneHandle.
     */
    protected val handle: Long
    /**
     * Null only for NoHandle objects.
     */
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for the owner's reference, and each in-flight call adds 1. For example, two
     * concurrent calls make it 3, destroy then brings it to 2, and the later of the two finally
     * blocks brings it to 0 and frees the native room.
     */
    private val callCounter = AtomicLong(1)

    /**
     * With no calls running, the count goes 1 to 0 and the cleanup runs here. If a call is still
     * running, the count stays above zero and the cleanup is left to that call's finally block. A
     * second destroy loses the compareAndSet and does not decrement again, so it cannot steal an
     * in-flight call's count.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    /**
     * Synchronized on this instance and only delegates, so the repeat guard lives in destroy.
     * Implementing AutoCloseable lets callers use Kotlin's use block to release the room.
     */
    @Synchronized
    override fun close() {
        // Repeated close calls are harmless, because destroy ignores every call after the first.
        this.destroy()
    }

    /**
     * Inline, so block runs in the caller's frame. Suspend methods use it only around the native
     * call that creates the future, which means the count is back down before the future is
     * awaited.
     */
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // Read once per attempt; if another thread changes the counter before compareAndSet,
            // the loop reads it again and retries.
            val c = this.callCounter.get()
            // Zero means destroy has already taken the count down and the cleanup has run or is
            // running, so the object cannot be used again.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Refuses to increment past Long.MAX_VALUE instead of wrapping to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block receives a new clone rather than this.handle. If uniffiCloneHandle throws,
            // for example InternalException on a NoHandle object, the finally block still undoes
            // the increment.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If destroy ran while the block was executing, this decrement is the one that
                // reaches zero, so the native room is freed on this call's thread right after the
                // call returns.
                cleanable?.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        /**
         * Holds only the Long handle and calls the native free function once.
         */
        override fun run() {
            // Checked here as well as in the constructor: the NoHandle constructor never registers
            // this action, so the check matters only if an action is built with handle 0.
            if (handle == 0L) {
                // Fake object created with `NoHandle`, don't try to free.
                return
            }
            // Any status error from the free call surfaces through uniffiRustCall.
            uniffiRustCall { status ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_free_room(handle, status)
            }
        }
    }

    /**
     * Public and not counted: calling it directly bypasses callWithHandle, so it does not keep the
     * object alive. Each call asks the native side for a new handle.
     */
    fun uniffiCloneHandle(): Long {
        // A NoHandle object has no native room to clone, so every base method of a fake fails here
        // inside callWithHandle.
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        // The returned Long is whatever uniffi_matrix_sdk_ffi_fn_clone_room yields for the stored
        // handle.
        return uniffiRustCall { status ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_room(handle, status)
        }
    }

    @Throws(ClientException::class)
    override suspend fun `applyPowerLevelChanges`(`changes`: RoomPowerLevelChanges) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_apply_power_level_changes(
                    uniffiHandle,
                    FfiConverterTypeRoomPowerLevelChanges.lower(`changes`),
                )
            },
            RoomApplyPowerLevelChangesPoll::invoke,
            RoomApplyPowerLevelChangesComplete::invoke,
            RoomApplyPowerLevelChangesFree::invoke,
            RoomApplyPowerLevelChangesOnSuccess::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * Synchronous read. The raw result is lifted with FfiConverterOptionalString after
     * callWithHandle has returned, so it may be null and is decoded after the call count has
     * dropped.
     */
    override fun `avatarUrl`(): String? {
        return FfiConverterOptionalString.lift(
            callWithHandle {
                // Uses UniffiNullRustCallStatusErrorHandler, so no ClientException is declared for
                // this call, unlike the suspend methods.
                uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_avatar_url(
                        it,
                        _status,
                    )
                }
            }
        )
    }

    /**
     * userId is required and lowered with FfiConverterString, while reason may be null and goes
     * through FfiConverterOptionalString. kickUser and unbanUser take the same pair of arguments.
     */
    @Throws(ClientException::class)
    override suspend fun `banUser`(`userId`: String, `reason`: String?) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_ban_user(
                    uniffiHandle,
                    FfiConverterString.lower(`userId`),
                    FfiConverterOptionalString.lower(`reason`),
                )
            },
            RoomBanUserPoll::invoke,
            RoomBanUserComplete::invoke,
            RoomBanUserFree::invoke,
            RoomBanUserOnSuccess::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * threadRoot is optional and lowered with FfiConverterOptionalString. It is the same parameter
     * that loadComposerDraft and saveComposerDraft take, so a draft is addressed by the same room
     * and threadRoot in all three.
     */
    @Throws(ClientException::class)
    override suspend fun `clearComposerDraft`(`threadRoot`: String?) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_clear_composer_draft(
                    uniffiHandle,
                    FfiConverterOptionalString.lower(`threadRoot`),
                )
            },
            RoomClearComposerDraftPoll::invoke,
            RoomClearComposerDraftComplete::invoke,
            RoomClearComposerDraftFree::invoke,
            RoomClearComposerDraftOnSuccess::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * Takes one required event ID string; subscribeToCallDeclineEvents takes the same
     * rtcNotificationEventId.
     */
    @Throws(ClientException::class)
    override suspend fun `declineCall`(`rtcNotificationEventId`: String) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_decline_call(
                    uniffiHandle,
                    FfiConverterString.lower(`rtcNotificationEventId`),
                )
            },
            RoomDeclineCallPoll::invoke,
            RoomDeclineCallComplete::invoke,
            RoomDeclineCallFree::invoke,
            RoomDeclineCallOnSuccess::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * Sends only the cloned handle and completes with no value.
     */
    @Throws(ClientException::class)
    override suspend fun `discardRoomKey`() {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_discard_room_key(
                    uniffiHandle,
                )
            },
            RoomDiscardRoomKeyPoll::invoke,
            RoomDiscardRoomKeyComplete::invoke,
            RoomDiscardRoomKeyFree::invoke,
            RoomDiscardRoomKeyOnSuccess::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * Synchronous and nullable like avatarUrl; the lift runs on the value returned after the
     * counter is released.
     */
    override fun `displayName`(): String? {
        return FfiConverterOptionalString.lift(
            callWithHandle {
                // Same null error handler as the other synchronous getters.
                uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_display_name(
                        it,
                        _status,
                    )
                }
            }
        )
    }

    /**
     * Lowers the target event ID and a RoomMessageEventContentWithoutRelation, and completes with
     * no value through the RoomEdit objects.
     */
    @Throws(ClientException::class)
    override suspend fun `edit`(`eventId`: String, `newContent`: RoomMessageEventContentWithoutRelation) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_edit(
                    uniffiHandle,
                    FfiConverterString.lower(`eventId`),
                    FfiConverterTypeRoomMessageEventContentWithoutRelation.lower(`newContent`),
                )
            },
            RoomEditPoll::invoke,
            RoomEditComplete::invoke,
            RoomEditFree::invoke,
            RoomEditOnSuccess::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * Takes no arguments beyond the handle and completes with no value through the
     * RoomEnableEncryption objects.
     */
    @Throws(ClientException::class)
    override suspend fun `enableEncryption`() {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_enable_encryption(
                    uniffiHandle,
                )
            },
            RoomEnableEncryptionPoll::invoke,
            RoomEnableEncryptionComplete::invoke,
            RoomEnableEncryptionFree::invoke,
            RoomEnableEncryptionOnSuccess::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * Expression body: it returns whatever uniffiRustCallWithError returns, with no lift step, and
     * the Boolean is lowered with FfiConverterBoolean.
     */
    override fun `enableSendQueue`(`enable`: Boolean) =
        callWithHandle {
            // The status is checked with the null handler, so this call declares no
            // ClientException.
            uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler) { _status ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_enable_send_queue(
                    it,
                    FfiConverterBoolean.lower(`enable`),
                    _status,
                )
            }
        }

    /**
     * Mixes a named poll object with inline complete and free lambdas for a rust_buffer future.
     * The buffer is lifted with FfiConverterOptionalTypeThreadSubscription, so the result can be
     * null.
     */
    @Throws(ClientException::class)
    override suspend fun `fetchThreadSubscription`(`threadRootEventId`: String): ThreadSubscription? {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_fetch_thread_subscription(
                    uniffiHandle,
                    FfiConverterString.lower(`threadRootEventId`),
                )
            },
            RoomFetchThreadSubscriptionPoll::invoke,
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterOptionalTypeThreadSubscription.lift(it) },
            ClientException.ErrorHandler,
        )
    }

    /**
     * The future yields a u64 rather than a buffer, and FfiConverterTypeRoomPowerLevels.lift turns
     * that number into the RoomPowerLevels result.
     */
    @Throws(ClientException::class)
    override suspend fun `getPowerLevels`(): RoomPowerLevels {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_get_power_levels(
                    uniffiHandle,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            { FfiConverterTypeRoomPowerLevels.lift(it) },
            ClientException.ErrorHandler,
        )
    }

    /**
     * Unlike avatarUrl and displayName, the result is lifted with FfiConverterString and is never
     * null.
     */
    override fun `id`(): String {
        return FfiConverterString.lift(
            callWithHandle {
                // The cloned handle arrives as the lambda's implicit it.
                uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_id(
                        it,
                        _status,
                    )
                }
            }
        )
    }

    /**
     * The user-to-device map is lowered with FfiConverterMapStringSequenceString and the
     * SendHandle with FfiConverterTypeSendHandle. The void future's lift step just returns Unit.
     * withdrawVerificationAndResend takes the same SendHandle with a plain user list.
     */
    @Throws(ClientException::class)
    override suspend fun `ignoreDeviceTrustAndResend`(`devices`: Map<String, List<String>>, `sendHandle`: SendHandle) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_ignore_device_trust_and_resend(
                    uniffiHandle,
                    FfiConverterMapStringSequenceString.lower(`devices`),
                    FfiConverterTypeSendHandle.lower(`sendHandle`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )
    }

    /**
     * One required user ID string, with a void future and a Unit result.
     */
    @Throws(ClientException::class)
    override suspend fun `ignoreUser`(`userId`: String) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_ignore_user(
                    uniffiHandle,
                    FfiConverterString.lower(`userId`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )
    }

    /**
     * One required user ID string, with a void future and a Unit result.
     */
    @Throws(ClientException::class)
    override suspend fun `inviteUserById`(`userId`: String) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_invite_user_by_id(
                    uniffiHandle,
                    FfiConverterString.lower(`userId`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )
    }

    /**
     * The rust_buffer result is lifted with FfiConverterOptionalTypeRoomMember, so the returned
     * RoomMember can be null; member, by contrast, never returns null.
     */
    @Throws(ClientException::class)
    override suspend fun `inviter`(): RoomMember? {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_inviter(
                    uniffiHandle,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterOptionalTypeRoomMember.lift(it) },
            ClientException.ErrorHandler,
        )
    }

    /**
     * Synchronous; the native value is lifted with FfiConverterBoolean after the counter is
     * released.
     */
    override fun `isEncrypted`(): Boolean {
        return FfiConverterBoolean.lift(
            callWithHandle {
                // Same null error handler as the other synchronous getters.
                uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_is_encrypted(
                        it,
                        _status,
                    )
                }
            }
        )
    }

    /**
     * Takes no arguments beyond the handle, and completes through void poll, complete and free
     * lambdas.
     */
    @Throws(ClientException::class)
    override suspend fun `join`() {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_join(
                    uniffiHandle,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )
    }

    /**
     * Same argument lowering as banUser: a required userId string and an optional reason through
     * FfiConverterOptionalString.
     */
    @Throws(ClientException::class)
    override suspend fun `kickUser`(`userId`: String, `reason`: String?) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_kick_user(
                    uniffiHandle,
                    FfiConverterString.lower(`userId`),
                    FfiConverterOptionalString.lower(`reason`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )
    }

    override suspend fun `latestEvent`(): LatestEventValue {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_latest_event(
                    uniffiHandle,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterTypeLatestEventValue.lift(it) },
            UniffiNullRustCallStatusErrorHandler,
        )
    }

    /**
     * Takes no arguments beyond the handle and completes with Unit through void lambdas.
     */
    @Throws(ClientException::class)
    override suspend fun `leave`() {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_leave(
                    uniffiHandle,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )
    }

    /**
     * Reads the draft stored under the optional threadRoot; the buffer is lifted with
     * FfiConverterOptionalTypeComposerDraft, so null comes back when no draft is returned.
     */
    @Throws(ClientException::class)
    override suspend fun `loadComposerDraft`(`threadRoot`: String?): ComposerDraft? {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_load_composer_draft(
                    uniffiHandle,
                    FfiConverterOptionalString.lower(`threadRoot`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterOptionalTypeComposerDraft.lift(it) },
            ClientException.ErrorHandler,
        )
    }

    /**
     * Lowers only a ReceiptType with FfiConverterTypeReceiptType; sendSingleReceipt takes the same
     * type plus an explicit event ID.
     */
    @Throws(ClientException::class)
    override suspend fun `markAsRead`(`receiptType`: ReceiptType) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_mark_as_read(
                    uniffiHandle,
                    FfiConverterTypeReceiptType.lower(`receiptType`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )
    }

    /**
     * Lowers the event ID, and the rust_buffer result is lifted with FfiConverterString into a
     * non-null String.
     */
    @Throws(ClientException::class)
    override suspend fun `matrixToEventPermalink`(`eventId`: String): String {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_matrix_to_event_permalink(
                    uniffiHandle,
                    FfiConverterString.lower(`eventId`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterString.lift(it) },
            ClientException.ErrorHandler,
        )
    }

    /**
     * The result is lifted with FfiConverterTypeRoomMember and is never null; inviter, by
     * contrast, uses the optional converter.
     */
    @Throws(ClientException::class)
    override suspend fun `member`(`userId`: String): RoomMember {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_member(
                    uniffiHandle,
                    FfiConverterString.lower(`userId`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterTypeRoomMember.lift(it) },
            ClientException.ErrorHandler,
        )
    }

    /**
     * Same shape as memberDisplayName: a user ID goes in and a nullable String comes out through
     * FfiConverterOptionalString.
     */
    @Throws(ClientException::class)
    override suspend fun `memberAvatarUrl`(`userId`: String): String? {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_member_avatar_url(
                    uniffiHandle,
                    FfiConverterString.lower(`userId`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterOptionalString.lift(it) },
            ClientException.ErrorHandler,
        )
    }

    /**
     * Same shape as memberAvatarUrl: a user ID goes in and a nullable String comes out through
     * FfiConverterOptionalString.
     */
    @Throws(ClientException::class)
    override suspend fun `memberDisplayName`(`userId`: String): String? {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_member_display_name(
                    uniffiHandle,
                    FfiConverterString.lower(`userId`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterOptionalString.lift(it) },
            ClientException.ErrorHandler,
        )
    }

    /**
     * The future yields a u64 that FfiConverterTypeRoomMembersIterator.lift turns into the
     * iterator object.
     */
    @Throws(ClientException::class)
    override suspend fun `members`(): RoomMembersIterator {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_members(
                    uniffiHandle,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            { FfiConverterTypeRoomMembersIterator.lift(it) },
            ClientException.ErrorHandler,
        )
    }

    /**
     * Identical shape to members, including the u64 future and the iterator lift, but it calls the
     * members_no_sync native function.
     */
    @Throws(ClientException::class)
    override suspend fun `membersNoSync`(): RoomMembersIterator {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_members_no_sync(
                    uniffiHandle,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            { FfiConverterTypeRoomMembersIterator.lift(it) },
            ClientException.ErrorHandler,
        )
    }

    /**
     * Synchronous; the native value is lifted with FfiConverterTypeMembership into a non-null
     * Membership.
     */
    override fun `membership`(): Membership {
        return FfiConverterTypeMembership.lift(
            callWithHandle {
                // Same null error handler as the other synchronous getters.
                uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_membership(
                        it,
                        _status,
                    )
                }
            }
        )
    }

    /**
     * Takes no arguments beyond the handle and completes with Unit; uploadAvatar is the call that
     * sets one.
     */
    @Throws(ClientException::class)
    override suspend fun `removeAvatar`() {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_remove_avatar(
                    uniffiHandle,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )
    }

    /**
     * eventId is required and reason is optional, unlike reportRoom, whose reason is a required
     * String.
     */
    @Throws(ClientException::class)
    override suspend fun `reportContent`(`eventId`: String, `reason`: String?) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_report_content(
                    uniffiHandle,
                    FfiConverterString.lower(`eventId`),
                    FfiConverterOptionalString.lower(`reason`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )
    }

    /**
     * Uses an inline poll_void lambda for the first step but named RoomReportRoom objects for the
     * complete, free and lift steps; the reason is lowered with FfiConverterString and cannot be
     * null.
     */
    @Throws(ClientException::class)
    override suspend fun `reportRoom`(`reason`: String) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_report_room(
                    uniffiHandle,
                    FfiConverterString.lower(`reason`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            RoomReportRoomComplete::invoke,
            RoomReportRoomFree::invoke,
            RoomReportRoomLift::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * Returns the same RoomPowerLevels type as getPowerLevels, but every future step comes from
     * RoomResetPowerLevels objects rather than inline u64 lambdas.
     */
    @Throws(ClientException::class)
    override suspend fun `resetPowerLevels`(): RoomPowerLevels {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_reset_power_levels(
                    uniffiHandle,
                )
            },
            RoomResetPowerLevelsPoll::invoke,
            RoomResetPowerLevelsComplete::invoke,
            RoomResetPowerLevelsFree::invoke,
            RoomResetPowerLevelsLift::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * Takes no arguments and yields a List<String> through the RoomRoomEventsDebugString lift
     * object.
     */
    @Throws(ClientException::class)
    override suspend fun `roomEventsDebugString`(): List<String> {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_room_events_debug_string(
                    uniffiHandle,
                )
            },
            RoomRoomEventsDebugStringPoll::invoke,
            RoomRoomEventsDebugStringComplete::invoke,
            RoomRoomEventsDebugStringFree::invoke,
            RoomRoomEventsDebugStringLift::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * Takes no arguments beyond the handle; the RoomRoomInfo objects cover polling, completion,
     * freeing and conversion into a RoomInfo.
     */
    @Throws(ClientException::class)
    override suspend fun `roomInfo`(): RoomInfo {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_room_info(
                    uniffiHandle,
                )
            },
            RoomRoomInfoPoll::invoke,
            RoomRoomInfoComplete::invoke,
            RoomRoomInfoFree::invoke,
            RoomRoomInfoLift::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * Lowers the ComposerDraft with FfiConverterTypeComposerDraft and the optional threadRoot with
     * FfiConverterOptionalString; loadComposerDraft reads back under the same threadRoot.
     */
    @Throws(ClientException::class)
    override suspend fun `saveComposerDraft`(`draft`: ComposerDraft, `threadRoot`: String?) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_save_composer_draft(
                    uniffiHandle,
                    FfiConverterTypeComposerDraft.lower(`draft`),
                    FfiConverterOptionalString.lower(`threadRoot`),
                )
            },
            RoomSaveComposerDraftPoll::invoke,
            RoomSaveComposerDraftComplete::invoke,
            RoomSaveComposerDraftFree::invoke,
            RoomSaveComposerDraftLift::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * Sends a single geoUri string; the share itself is started and stopped through
     * startLiveLocationShare and stopLiveLocationShare.
     */
    @Throws(ClientException::class)
    override suspend fun `sendLiveLocation`(`geoUri`: String) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_send_live_location(
                    uniffiHandle,
                    FfiConverterString.lower(`geoUri`),
                )
            },
            RoomSendLiveLocationPoll::invoke,
            RoomSendLiveLocationComplete::invoke,
            RoomSendLiveLocationFree::invoke,
            RoomSendLiveLocationLift::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * Both eventType and content are lowered as plain strings, so content is passed on without any
     * parsing on the Kotlin side.
     */
    @Throws(ClientException::class)
    override suspend fun `sendRaw`(`eventType`: String, `content`: String) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_send_raw(
                    uniffiHandle,
                    FfiConverterString.lower(`eventType`),
                    FfiConverterString.lower(`content`),
                )
            },
            RoomSendRawPoll::invoke,
            RoomSendRawComplete::invoke,
            RoomSendRawFree::invoke,
            RoomSendRawLift::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * Lowers the ReceiptType first and the eventId second, matching the native argument order;
     * completion uses the RoomSendSingleReceipt objects.
     */
    @Throws(ClientException::class)
    override suspend fun `sendSingleReceipt`(`receiptType`: ReceiptType, `eventId`: String) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_send_single_receipt(
                    uniffiHandle,
                    FfiConverterTypeReceiptType.lower(`receiptType`),
                    FfiConverterString.lower(`eventId`),
                )
            },
            RoomSendSingleReceiptPoll::invoke,
            RoomSendSingleReceiptComplete::invoke,
            RoomSendSingleReceiptFreeFuture::invoke,
            RoomSendSingleReceiptVoidResult::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * Lowers eventType, stateKey and content in that order as plain strings, and returns a String
     * through RoomSendStateEventRawLift.
     */
    @Throws(ClientException::class)
    override suspend fun `sendStateEventRaw`(`eventType`: String, `stateKey`: String, `content`: String): String {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_send_state_event_raw(
                    uniffiHandle,
                    FfiConverterString.lower(`eventType`),
                    FfiConverterString.lower(`stateKey`),
                    FfiConverterString.lower(`content`),
                )
            },
            RoomSendStateEventRawPoll::invoke,
            RoomSendStateEventRawComplete::invoke,
            RoomSendStateEventRawFreeFuture::invoke,
            RoomSendStateEventRawLift::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * tagOrder may be null and goes through FfiConverterOptionalDouble; setIsLowPriority takes the
     * same optional order.
     */
    @Throws(ClientException::class)
    override suspend fun `setIsFavourite`(`isFavourite`: Boolean, `tagOrder`: Double?) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_set_is_favourite(
                    uniffiHandle,
                    FfiConverterBoolean.lower(`isFavourite`),
                    FfiConverterOptionalDouble.lower(`tagOrder`),
                )
            },
            RoomSetIsFavouritePoll::invoke,
            RoomSetIsFavouriteComplete::invoke,
            RoomSetIsFavouriteFreeFuture::invoke,
            RoomSetIsFavouriteVoidResult::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * Same arguments as setIsFavourite: a Boolean flag lowered with FfiConverterBoolean and an
     * optional Double tag order.
     */
    @Throws(ClientException::class)
    override suspend fun `setIsLowPriority`(`isLowPriority`: Boolean, `tagOrder`: Double?) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_set_is_low_priority(
                    uniffiHandle,
                    FfiConverterBoolean.lower(`isLowPriority`),
                    FfiConverterOptionalDouble.lower(`tagOrder`),
                )
            },
            RoomSetIsLowPriorityPoll::invoke,
            RoomSetIsLowPriorityComplete::invoke,
            RoomSetIsLowPriorityFreeFuture::invoke,
            RoomSetIsLowPriorityVoidResult::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * One required name string, completed through the RoomSetName objects.
     */
    @Throws(ClientException::class)
    override suspend fun `setName`(`name`: String) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_set_name(
                    uniffiHandle,
                    FfiConverterString.lower(`name`),
                )
            },
            RoomSetNamePoll::invoke,
            RoomSetNameComplete::invoke,
            RoomSetNameFreeFuture::invoke,
            RoomSetNameVoidResult::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * displayName may be null and is lowered with FfiConverterOptionalString before the call.
     */
    @Throws(ClientException::class)
    override suspend fun `setOwnMemberDisplayName`(`displayName`: String?) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_set_own_member_display_name(
                    uniffiHandle,
                    FfiConverterOptionalString.lower(`displayName`),
                )
            },
            RoomSetOwnMemberDisplayNamePoll::invoke,
            RoomSetOwnMemberDisplayNameComplete::invoke,
            RoomSetOwnMemberDisplayNameFreeFuture::invoke,
            RoomSetOwnMemberDisplayNameVoidResult::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * Lowers the thread root event ID and a Boolean; fetchThreadSubscription reads the state for
     * the same root ID.
     */
    @Throws(ClientException::class)
    override suspend fun `setThreadSubscription`(`threadRootEventId`: String, `subscribed`: Boolean) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_set_thread_subscription(
                    uniffiHandle,
                    FfiConverterString.lower(`threadRootEventId`),
                    FfiConverterBoolean.lower(`subscribed`),
                )
            },
            RoomSetThreadSubscriptionPoll::invoke,
            RoomSetThreadSubscriptionComplete::invoke,
            RoomSetThreadSubscriptionFreeFuture::invoke,
            RoomSetThreadSubscriptionVoidResult::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * Uses named RoomSetTopic objects for the first three steps and an inline lambda that returns
     * Unit for the last.
     */
    @Throws(ClientException::class)
    override suspend fun `setTopic`(`topic`: String) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_set_topic(
                    uniffiHandle,
                    FfiConverterString.lower(`topic`),
                )
            },
            RoomSetTopicPoll::invoke,
            RoomSetTopicComplete::invoke,
            RoomSetTopicFreeFuture::invoke,
            { Unit },
            ClientException.ErrorHandler,
        )
    }

    /**
     * durationMillis is a ULong lowered with FfiConverterULong, so a negative duration cannot be
     * expressed; stopLiveLocationShare takes no arguments.
     */
    @Throws(ClientException::class)
    override suspend fun `startLiveLocationShare`(`durationMillis`: ULong) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_start_live_location_share(
                    uniffiHandle,
                    FfiConverterULong.lower(`durationMillis`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )
    }

    /**
     * Takes no arguments beyond the handle and completes with Unit through void lambdas.
     */
    @Throws(ClientException::class)
    override suspend fun `stopLiveLocationShare`() {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_stop_live_location_share(
                    uniffiHandle,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )
    }

    /**
     * The listener is lowered with FfiConverterTypeCallDeclineListener, and the u64 future result
     * is lifted into a TaskHandle with FfiConverterTypeTaskHandle.
     */
    @Throws(ClientException::class)
    override suspend fun `subscribeToCallDeclineEvents`(`rtcNotificationEventId`: String, `listener`: CallDeclineListener): TaskHandle {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_call_decline_events(
                    uniffiHandle,
                    FfiConverterString.lower(`rtcNotificationEventId`),
                    FfiConverterTypeCallDeclineListener.lower(`listener`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            { FfiConverterTypeTaskHandle.lift(it) },
            ClientException.ErrorHandler,
        )
    }

    /**
     * Same u64-to-TaskHandle path as subscribeToCallDeclineEvents; the only argument is the
     * listener, lowered with FfiConverterTypeKnockRequestsListener.
     */
    @Throws(ClientException::class)
    override suspend fun `subscribeToKnockRequests`(`listener`: KnockRequestsListener): TaskHandle {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_knock_requests(
                    uniffiHandle,
                    FfiConverterTypeKnockRequestsListener.lower(`listener`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            { FfiConverterTypeTaskHandle.lift(it) },
            ClientException.ErrorHandler,
        )
    }

    /**
     * Synchronous, unlike the knock and call-decline subscriptions: the TaskHandle is lifted
     * straight from the native return value, without a future.
     */
    override fun `subscribeToRoomInfoUpdates`(`listener`: RoomInfoListener): TaskHandle {
        return FfiConverterTypeTaskHandle.lift(
            callWithHandle {
                // The listener is lowered inside the counted region, after the handle has been
                // cloned.
                uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_room_info_updates(
                        it,
                        FfiConverterTypeRoomInfoListener.lower(`listener`),
                        _status,
                    )
                }
            }
        )
    }

    /**
     * Synchronous like subscribeToRoomInfoUpdates; the listener is lowered with
     * FfiConverterTypeTypingNotificationsListener.
     */
    override fun `subscribeToTypingNotifications`(`listener`: TypingNotificationsListener): TaskHandle {
        return FfiConverterTypeTaskHandle.lift(
            callWithHandle {
                // The null error handler is used here as in the other synchronous calls.
                uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_typing_notifications(
                        it,
                        FfiConverterTypeTypingNotificationsListener.lower(`listener`),
                        _status,
                    )
                }
            }
        )
    }

    /**
     * The complete step copies capacity, len and data from the returned buffer into a new
     * uniffi.matrix_sdk.RustBuffer.ByValue, the package that RoomMemberRole is imported from. Only
     * those three fields are copied, the data field by reference, so no bytes are duplicated.
     */
    @Throws(ClientException::class)
    override suspend fun `suggestedRoleForUser`(`userId`: String): RoomMemberRole {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_suggested_role_for_user(
                    uniffiHandle,
                    FfiConverterString.lower(`userId`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> uniffi.matrix_sdk.RustBuffer.ByValue().also { foreign -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation).let { foreign.capacity = it.capacity; foreign.len = it.len; foreign.data = it.data } } },
            RoomSuggestedRoleForUser5::invoke,
            RoomSuggestedRoleForUser6::invoke,
            ClientException.ErrorHandler,
        )
    }

    /** The room's threads, newest activity first, loaded a page at a time. */
    override fun `threadListService`(): ThreadListService {
        // Synchronous; the native return value is lifted with FfiConverterTypeThreadListService
        // after the counter is released.
        return FfiConverterTypeThreadListService.lift(
            callWithHandle {
                // Passes only the cloned handle and the status, using the null error handler.
                uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_thread_list_service(it, _status)
                }
            }
        )
    }

    /**
     * Takes no arguments; the RoomTimeline3 to RoomTimeline6 objects fill the four future slots,
     * in order.
     */
    @Throws(ClientException::class)
    override suspend fun `timeline`(): Timeline {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_timeline(
                    uniffiHandle,
                )
            },
            RoomTimeline3::invoke,
            RoomTimeline4::invoke,
            RoomTimeline5::invoke,
            RoomTimeline6::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * Same shape as timeline, plus a TimelineConfiguration lowered with
     * FfiConverterTypeTimelineConfiguration.
     */
    @Throws(ClientException::class)
    override suspend fun `timelineWithConfiguration`(`configuration`: TimelineConfiguration): Timeline {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_timeline_with_configuration(
                    uniffiHandle,
                    FfiConverterTypeTimelineConfiguration.lower(`configuration`),
                )
            },
            RoomTimelineWithConfiguration3::invoke,
            RoomTimelineWithConfiguration4::invoke,
            RoomTimelineWithConfiguration5::invoke,
            RoomTimelineWithConfiguration6::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * One Boolean lowered with FfiConverterBoolean; the RoomTypingNotice objects fill the future
     * slots.
     */
    @Throws(ClientException::class)
    override suspend fun `typingNotice`(`isTyping`: Boolean) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_typing_notice(
                    uniffiHandle,
                    FfiConverterBoolean.lower(`isTyping`),
                )
            },
            RoomTypingNotice3::invoke,
            RoomTypingNotice4::invoke,
            RoomTypingNotice5::invoke,
            RoomTypingNotice6::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * Same argument lowering as banUser and kickUser, with the future steps taken from the
     * RoomUnbanUser objects.
     */
    @Throws(ClientException::class)
    override suspend fun `unbanUser`(`userId`: String, `reason`: String?) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_unban_user(
                    uniffiHandle,
                    FfiConverterString.lower(`userId`),
                    FfiConverterOptionalString.lower(`reason`),
                )
            },
            RoomUnbanUser3::invoke,
            RoomUnbanUser4::invoke,
            RoomUnbanUser5::invoke,
            RoomUnbanUser6::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * alias may be null, and altAliases is lowered with FfiConverterSequenceString, so an empty
     * list is passed through as empty.
     */
    @Throws(ClientException::class)
    override suspend fun `updateCanonicalAlias`(`alias`: String?, `altAliases`: List<String>) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_update_canonical_alias(
                    uniffiHandle,
                    FfiConverterOptionalString.lower(`alias`),
                    FfiConverterSequenceString.lower(`altAliases`),
                )
            },
            RoomUpdateCanonicalAlias3::invoke,
            RoomUpdateCanonicalAlias4::invoke,
            RoomUpdateCanonicalAlias5::invoke,
            RoomUpdateCanonicalAlias6::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * Lowers a RoomHistoryVisibility with FfiConverterTypeRoomHistoryVisibility and completes
     * through the RoomUpdateHistoryVisibility objects.
     */
    @Throws(ClientException::class)
    override suspend fun `updateHistoryVisibility`(`visibility`: RoomHistoryVisibility) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_update_history_visibility(
                    uniffiHandle,
                    FfiConverterTypeRoomHistoryVisibility.lower(`visibility`),
                )
            },
            RoomUpdateHistoryVisibility3::invoke,
            RoomUpdateHistoryVisibility4::invoke,
            RoomUpdateHistoryVisibility5::invoke,
            RoomUpdateHistoryVisibility6::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * The first three future steps are named objects and the last is an inline lambda that returns
     * Unit, as in setTopic.
     */
    @Throws(ClientException::class)
    override suspend fun `updateJoinRules`(`newRule`: JoinRule) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_update_join_rules(
                    uniffiHandle,
                    FfiConverterTypeJoinRule.lower(`newRule`),
                )
            },
            RoomUpdateJoinRules3::invoke,
            RoomUpdateJoinRules4::invoke,
            RoomUpdateJoinRules5::invoke,
            { Unit },
            ClientException.ErrorHandler,
        )
    }

    /**
     * Each UserPowerLevelUpdate in the list is lowered by
     * FfiConverterSequenceTypeUserPowerLevelUpdate; applyPowerLevelChanges takes a single
     * RoomPowerLevelChanges instead.
     */
    @Throws(ClientException::class)
    override suspend fun `updatePowerLevelsForUsers`(`updates`: List<UserPowerLevelUpdate>) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_update_power_levels_for_users(
                    uniffiHandle,
                    FfiConverterSequenceTypeUserPowerLevelUpdate.lower(`updates`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )
    }

    /**
     * The raw image bytes go through FfiConverterByteArray, and mediaInfo may be null via
     * FfiConverterOptionalTypeImageInfo; removeAvatar is the counterpart call.
     */
    @Throws(ClientException::class)
    override suspend fun `uploadAvatar`(`mimeType`: String, `data`: ByteArray, `mediaInfo`: ImageInfo?) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_upload_avatar(
                    uniffiHandle,
                    FfiConverterString.lower(`mimeType`),
                    FfiConverterByteArray.lower(`data`),
                    FfiConverterOptionalTypeImageInfo.lower(`mediaInfo`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )
    }

    /**
     * A plain list of user IDs, lowered with FfiConverterSequenceString, plus a SendHandle;
     * ignoreDeviceTrustAndResend takes the same handle with a user-to-device map.
     */
    @Throws(ClientException::class)
    override suspend fun `withdrawVerificationAndResend`(`userIds`: List<String>, `sendHandle`: SendHandle) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_room_withdraw_verification_and_resend(
                    uniffiHandle,
                    FfiConverterSequenceString.lower(`userIds`),
                    FfiConverterTypeSendHandle.lower(`sendHandle`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )
    }

    /**
     * The empty companion gives other code a Room.Companion to attach extension members to.
     */
    companion object
}
