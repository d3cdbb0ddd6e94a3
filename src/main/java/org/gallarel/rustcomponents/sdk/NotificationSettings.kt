/*
 * Wraps a native notification-settings object behind a reference-counted handle and exposes its
 * operations, most of them as suspending calls. Each settings method goes through callWithHandle,
 * which raises callCounter, clones the handle for one native call and releases the count
 * afterwards. destroy or close drops the count taken at creation, and whichever release brings the
 * count to zero calls cleanable.clean(), whose UniffiCleanAction frees the native handle. Async
 * methods hand the native future to uniffiRustCallAsync together with poll, complete, free and
 * lift steps that match the result type. An instance built with NoHandle has no native side, so
 * every settings method on it throws.
 */
package org.gallarel.rustcomponents.sdk

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Open so that fakes can subclass it; both Disposable.destroy and AutoCloseable.close end in the
 * same single release.
 */
open class NotificationSettings : Disposable, AutoCloseable, NotificationSettingsInterface {

    /**
     * The UniffiWithHandle argument only selects this overload and is never read; ownership of
     * handle passes to this object, which frees it through the registered clean action.
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The action holds only the handle value, so registering it keeps no reference back to
        // this object.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * An object with no native side, for fakes; it can't be called.
     */
    constructor(noHandle: NoHandle) {
        // A zero handle makes uniffiCloneHandle throw, so no native function ever receives it from
        // this object.
        this.handle = 0
        // With no cleanable, every cleanable?.clean() below does nothing, so destroying a fake
        // frees nothing.
        this.cleanable = null
    }

    /**
     * The native handle this object owns; settings calls never pass it directly, since
     * callWithHandle hands each one a fresh clone from uniffiCloneHandle.
     */
    protected val handle: Long
    /**
     * Null only for NoHandle objects; otherwise it runs UniffiCleanAction when clean() is called.
     */
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for the object's own reference; each in-flight call adds 1. Example: created 1,
     * call starts 2, destroy during the call 1, call ends 0, and that final release frees the
     * handle.
     */
    private val callCounter = AtomicLong(1)

    /**
     * Releases the creation-time count guarded by wasDestroyed. If no call is running the handle
     * is freed here; otherwise the last callWithHandle to finish frees it. Once the count is 0 it
     * can never rise again, so this release path triggers clean only one time.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reached only when no call held a count at the moment of destroy.
                cleanable?.clean()
            }
        }
    }

    /**
     * Locks on this instance; destroy is already guarded by its compare-and-set, so every close
     * after the first does nothing.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * Inline, so block runs in the caller's frame and its result is returned unchanged. It throws
     * IllegalStateException once the count has reached 0, and it passes block a cloned handle,
     * never the stored one.
     */
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // The value is only a snapshot; if another thread changes the counter before the
            // compareAndSet, the loop reads it again and retries.
            val c = this.callCounter.get()
            // Zero means destroy has run and no call was active, so clean() has already been
            // triggered and the handle must not be used.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Stops c + 1 from wrapping round to Long.MIN_VALUE, which would break the zero test
            // that decides when to free.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The clone runs inside try, so if it throws, for example InternalException on a
            // NoHandle object, the finally still releases the count.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // When destroy happened while this call was running, this release is the last one
                // and frees the native handle.
                cleanable?.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        /**
         * Frees the native handle by calling the free function under uniffiRustCall.
         */
        override fun run() {
            // Zero is kept away from the free function.
            if (handle == 0L) {
                // Fake object created with `NoHandle`, don't try to free.
                return
            }
            uniffiRustCall { status ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_free_notificationsettings(handle, status)
            }
        }
    }

    /**
     * Public; every call asks the native side for a new handle for the same object, and
     * callWithHandle passes that copy to a single method function.
     */
    fun uniffiCloneHandle(): Long {
        // Every settings method reaches this throw through callWithHandle, so a NoHandle fake has
        // to override each method it uses.
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        return uniffiRustCall { status ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_notificationsettings(handle, status)
        }
    }

    /**
     * Arguments are evaluated before uniffiRustCallAsync runs, so callWithHandle returns, and
     * releases its count, as soon as the native function returns a future; destroy while awaiting
     * does not make this call throw. Boolean results travel as i8, hence the i8 poll, complete and
     * free trio and FfiConverterBoolean.lift.
     */
    override suspend fun `canHomeserverPushEncryptedEventToDevice`(): Boolean {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_can_homeserver_push_encrypted_event_to_device(
                    uniffiHandle,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
            { FfiConverterBoolean.lift(it) },
            UniffiNullRustCallStatusErrorHandler,
        )
    }

    override suspend fun `containsKeywordsRules`(): Boolean {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_contains_keywords_rules(
                    uniffiHandle,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
            { FfiConverterBoolean.lift(it) },
            UniffiNullRustCallStatusErrorHandler,
        )
    }

    /**
     * Both flags are lowered in the same order as the native parameters, isEncrypted then
     * isOneToOne. The mode comes back in a rust buffer and is lifted as RoomNotificationMode; this
     * getter declares no exception, unlike getRoomNotificationSettings.
     */
    override suspend fun `getDefaultRoomNotificationMode`(`isEncrypted`: Boolean, `isOneToOne`: Boolean): RoomNotificationMode {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_get_default_room_notification_mode(
                    uniffiHandle,
                    FfiConverterBoolean.lower(`isEncrypted`),
                    FfiConverterBoolean.lower(`isOneToOne`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterTypeRoomNotificationMode.lift(it) },
            UniffiNullRustCallStatusErrorHandler,
        )
    }

    /**
     * The lift step uses FfiConverterOptionalString, so a null result is a normal outcome and not
     * an error; failures surface as NotificationSettingsException.
     */
    @Throws(NotificationSettingsException::class)
    override suspend fun `getRawPushRules`(): String? {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_get_raw_push_rules(
                    uniffiHandle,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterOptionalString.lift(it) },
            NotificationSettingsException.ErrorHandler,
        )
    }

    /**
     * Takes the same isEncrypted and isOneToOne pair as getDefaultRoomNotificationMode, plus the
     * room ID first, and returns the whole RoomNotificationSettings record lifted from a rust
     * buffer.
     */
    @Throws(NotificationSettingsException::class)
    override suspend fun `getRoomNotificationSettings`(`roomId`: String, `isEncrypted`: Boolean, `isOneToOne`: Boolean): RoomNotificationSettings {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_get_room_notification_settings(
                    uniffiHandle,
                    FfiConverterString.lower(`roomId`),
                    FfiConverterBoolean.lower(`isEncrypted`),
                    FfiConverterBoolean.lower(`isOneToOne`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterTypeRoomNotificationSettings.lift(it) },
            NotificationSettingsException.ErrorHandler,
        )
    }

    /**
     * enabled may be null because it is lowered with FfiConverterOptionalBoolean. Only the poll
     * step is inline here; by the slot order used in this class (poll, complete, free, lift), the
     * three NotificationSettingsGetRoomsWithUserDefinedRules objects supply complete, free and
     * lift.
     */
    override suspend fun `getRoomsWithUserDefinedRules`(`enabled`: Boolean?): List<String> {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_get_rooms_with_user_defined_rules(
                    uniffiHandle,
                    FfiConverterOptionalBoolean.lower(`enabled`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            NotificationSettingsGetRoomsWithUserDefinedRules4::invoke,
            NotificationSettingsGetRoomsWithUserDefinedRules5::invoke,
            NotificationSettingsGetRoomsWithUserDefinedRules6::invoke,
            UniffiNullRustCallStatusErrorHandler,
        )
    }

    /**
     * All four future steps come from NotificationSettingsGetUserDefinedRoomNotificationMode
     * objects, in the slot order poll, complete, free, lift; the declared result is nullable, so
     * callers must handle a missing mode.
     */
    @Throws(NotificationSettingsException::class)
    override suspend fun `getUserDefinedRoomNotificationMode`(`roomId`: String): RoomNotificationMode? {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_get_user_defined_room_notification_mode(
                    uniffiHandle,
                    FfiConverterString.lower(`roomId`),
                )
            },
            NotificationSettingsGetUserDefinedRoomNotificationMode3::invoke,
            NotificationSettingsGetUserDefinedRoomNotificationMode4::invoke,
            NotificationSettingsGetUserDefinedRoomNotificationMode5::invoke,
            NotificationSettingsGetUserDefinedRoomNotificationMode6::invoke,
            NotificationSettingsException.ErrorHandler,
        )
    }

    /**
     * Follows the same four-object pattern as the previous method; the Boolean result and
     * NotificationSettingsException come through those slots and the ErrorHandler passed last.
     */
    @Throws(NotificationSettingsException::class)
    override suspend fun `isCallEnabled`(): Boolean {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_is_call_enabled(
                    uniffiHandle,
                )
            },
            NotificationSettingsIsCallEnabled3::invoke,
            NotificationSettingsIsCallEnabled4::invoke,
            NotificationSettingsIsCallEnabled5::invoke,
            NotificationSettingsIsCallEnabled6::invoke,
            NotificationSettingsException.ErrorHandler,
        )
    }

    /**
     * Has the same shape as isCallEnabled and takes only the cloned handle.
     */
    @Throws(NotificationSettingsException::class)
    override suspend fun `isInviteForMeEnabled`(): Boolean {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_is_invite_for_me_enabled(
                    uniffiHandle,
                )
            },
            NotificationSettingsIsInviteForMeEnabled3::invoke,
            NotificationSettingsIsInviteForMeEnabled4::invoke,
            NotificationSettingsIsInviteForMeEnabled5::invoke,
            NotificationSettingsIsInviteForMeEnabled6::invoke,
            NotificationSettingsException.ErrorHandler,
        )
    }

    /**
     * Has the same shape as isCallEnabled and takes only the cloned handle.
     */
    @Throws(NotificationSettingsException::class)
    override suspend fun `isRoomMentionEnabled`(): Boolean {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_is_room_mention_enabled(
                    uniffiHandle,
                )
            },
            NotificationSettingsIsRoomMentionEnabled3::invoke,
            NotificationSettingsIsRoomMentionEnabled4::invoke,
            NotificationSettingsIsRoomMentionEnabled5::invoke,
            NotificationSettingsIsRoomMentionEnabled6::invoke,
            NotificationSettingsException.ErrorHandler,
        )
    }

    /**
     * Has the same shape as isCallEnabled and takes only the cloned handle.
     */
    @Throws(NotificationSettingsException::class)
    override suspend fun `isUserMentionEnabled`(): Boolean {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_is_user_mention_enabled(
                    uniffiHandle,
                )
            },
            NotificationSettingsIsUserMentionEnabled3::invoke,
            NotificationSettingsIsUserMentionEnabled4::invoke,
            NotificationSettingsIsUserMentionEnabled5::invoke,
            NotificationSettingsIsUserMentionEnabled6::invoke,
            NotificationSettingsException.ErrorHandler,
        )
    }

    /**
     * Returns Unit; the room ID is the only argument lowered after the handle.
     */
    @Throws(NotificationSettingsException::class)
    override suspend fun `restoreDefaultRoomNotificationMode`(`roomId`: String) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_restore_default_room_notification_mode(
                    uniffiHandle,
                    FfiConverterString.lower(`roomId`),
                )
            },
            NotificationSettingsRestoreDefaultRoomNotificationMode3::invoke,
            NotificationSettingsRestoreDefaultRoomNotificationMode4::invoke,
            NotificationSettingsRestoreDefaultRoomNotificationMode5::invoke,
            NotificationSettingsRestoreDefaultRoomNotificationMode6::invoke,
            NotificationSettingsException.ErrorHandler,
        )
    }

    /**
     * Writes the flag that isCallEnabled reads; it is lowered with FfiConverterBoolean before the
     * call.
     */
    @Throws(NotificationSettingsException::class)
    override suspend fun `setCallEnabled`(`enabled`: Boolean) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_call_enabled(
                    uniffiHandle,
                    FfiConverterBoolean.lower(`enabled`),
                )
            },
            NotificationSettingsSetCallEnabled3::invoke,
            NotificationSettingsSetCallEnabled4::invoke,
            NotificationSettingsSetCallEnabled5::invoke,
            NotificationSettingsSetCallEnabled6::invoke,
            NotificationSettingsException.ErrorHandler,
        )
    }

    /**
     * The actions and conditions lists are lowered by sequence converters in the order given, and
     * the type allows empty lists; ruleKind is lowered as RuleKind.
     */
    @Throws(NotificationSettingsException::class)
    override suspend fun `setCustomPushRule`(`ruleId`: String, `ruleKind`: RuleKind, `actions`: List<Action>, `conditions`: List<PushCondition>) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_custom_push_rule(
                    uniffiHandle,
                    FfiConverterString.lower(`ruleId`),
                    FfiConverterTypeRuleKind.lower(`ruleKind`),
                    FfiConverterSequenceTypeAction.lower(`actions`),
                    FfiConverterSequenceTypePushCondition.lower(`conditions`),
                )
            },
            NotificationSettingsSetCustomPushRule3::invoke,
            NotificationSettingsSetCustomPushRule4::invoke,
            NotificationSettingsSetCustomPushRule5::invoke,
            NotificationSettingsSetCustomPushRule6::invoke,
            NotificationSettingsException.ErrorHandler,
        )
    }

    /**
     * The counterpart of getDefaultRoomNotificationMode, taking the same flag order with the new
     * mode lowered last.
     */
    @Throws(NotificationSettingsException::class)
    override suspend fun `setDefaultRoomNotificationMode`(`isEncrypted`: Boolean, `isOneToOne`: Boolean, `mode`: RoomNotificationMode) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_default_room_notification_mode(
                    uniffiHandle,
                    FfiConverterBoolean.lower(`isEncrypted`),
                    FfiConverterBoolean.lower(`isOneToOne`),
                    FfiConverterTypeRoomNotificationMode.lower(`mode`),
                )
            },
            NotificationSettingsSetDefaultRoomNotificationMode3::invoke,
            NotificationSettingsSetDefaultRoomNotificationMode4::invoke,
            NotificationSettingsSetDefaultRoomNotificationMode5::invoke,
            NotificationSettingsSetDefaultRoomNotificationMode6::invoke,
            NotificationSettingsException.ErrorHandler,
        )
    }

    /**
     * The only synchronous settings method: an expression body that returns whatever the native
     * call returns, with the optional delegate lowered, so null is an accepted argument.
     */
    override fun `setDelegate`(`delegate`: NotificationSettingsDelegate?) =
        callWithHandle {
            // There is no declared exception, so this uses UniffiNullRustCallStatusErrorHandler.
            uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler) { _status ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_delegate(
                    it,
                    FfiConverterOptionalTypeNotificationSettingsDelegate.lower(`delegate`),
                    _status,
                )
            }
        }

    /**
     * Writes the flag that isInviteForMeEnabled reads.
     */
    @Throws(NotificationSettingsException::class)
    override suspend fun `setInviteForMeEnabled`(`enabled`: Boolean) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_invite_for_me_enabled(
                    uniffiHandle,
                    FfiConverterBoolean.lower(`enabled`),
                )
            },
            NotificationSettingsSetInviteForMeEnabled3::invoke,
            NotificationSettingsSetInviteForMeEnabled4::invoke,
            NotificationSettingsSetInviteForMeEnabled5::invoke,
            NotificationSettingsSetInviteForMeEnabled6::invoke,
            NotificationSettingsException.ErrorHandler,
        )
    }

    /**
     * Writes the flag that isRoomMentionEnabled reads.
     */
    @Throws(NotificationSettingsException::class)
    override suspend fun `setRoomMentionEnabled`(`enabled`: Boolean) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_room_mention_enabled(
                    uniffiHandle,
                    FfiConverterBoolean.lower(`enabled`),
                )
            },
            NotificationSettingsSetRoomMentionEnabled3::invoke,
            NotificationSettingsSetRoomMentionEnabled4::invoke,
            NotificationSettingsSetRoomMentionEnabled5::invoke,
            NotificationSettingsSetRoomMentionEnabled6::invoke,
            NotificationSettingsException.ErrorHandler,
        )
    }

    /**
     * Sets one room's mode; the room ID is lowered before the mode, matching the native parameter
     * order.
     */
    @Throws(NotificationSettingsException::class)
    override suspend fun `setRoomNotificationMode`(`roomId`: String, `mode`: RoomNotificationMode) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_room_notification_mode(
                    uniffiHandle,
                    FfiConverterString.lower(`roomId`),
                    FfiConverterTypeRoomNotificationMode.lower(`mode`),
                )
            },
            NotificationSettingsSetRoomNotificationMode3::invoke,
            NotificationSettingsSetRoomNotificationMode4::invoke,
            NotificationSettingsSetRoomNotificationMode5::invoke,
            NotificationSettingsSetRoomNotificationMode6::invoke,
            NotificationSettingsException.ErrorHandler,
        )
    }

    /**
     * Uses the void future trio and a lift step that returns Unit, so nothing is read back. It
     * takes the same isEncrypted and isOneToOne pair as the default-mode methods.
     */
    @Throws(NotificationSettingsException::class)
    override suspend fun `unmuteRoom`(`roomId`: String, `isEncrypted`: Boolean, `isOneToOne`: Boolean) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_notificationsettings_unmute_room(
                    uniffiHandle,
                    FfiConverterString.lower(`roomId`),
                    FfiConverterBoolean.lower(`isEncrypted`),
                    FfiConverterBoolean.lower(`isOneToOne`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            NotificationSettingsException.ErrorHandler,
        )
    }

    /**
     * An empty companion, so companion extension functions can be declared for this class.
     */
    companion object
}
