/*
 * Wraps a native client object behind a counted handle and exposes native client functions as
 * Kotlin methods. Every method goes through callWithHandle, which raises callCounter, passes a
 * cloned handle to a native function, and lowers the count again. The native object is therefore
 * freed only after destroy has run and no call is in flight. Suspending methods use this to start
 * a native future, then hand uniffiRustCallAsync the poll, complete and free functions for its
 * return kind, a lift step and an error handler. Blocking methods run their native function inside
 * uniffiRustCallWithError and lift the value afterwards. Once destroy has run and in-flight calls
 * have ended, callWithHandle throws IllegalStateException.
 */
package org.gallarel.rustcomponents.sdk

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import uniffi.matrix_sdk.TileServerInfo

/**
 * The class is open, so a subclass built with the NoHandle constructor can override the
 * ClientInterface methods; override members stay open by default.
 */
open class Client : Disposable, AutoCloseable, ClientInterface {

    /**
     * The withHandle argument only selects this overload. The handle is stored, and an action that
     * frees it is registered with UniffiLib.CLEANER against this object.
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * An object with no native side, for fakes; it can't be called.
     */
    constructor(noHandle: NoHandle) {
        // A handle of 0 marks an object with no native side: uniffiCloneHandle refuses it, and
        // UniffiCleanAction returns without freeing.
        this.handle = 0
        // With no cleanable, destroy and callWithHandle only move the counter and never free
        // anything.
        this.cleanable = null
    }

    /**
     * Method calls never receive this handle directly; callWithHandle passes them the value from
     * uniffiCloneHandle instead, and only the free path uses this field.
     */
    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    /**
     * The count starts at 1 for the reference kept until destroy, and each running callWithHandle
     * adds 1. Example: the count is 1, a call begins (2), destroy runs (1), and the call ends (0),
     * so cleanable is cleaned only at that last step.
     */
    private val callCounter = AtomicLong(1)

    /**
     * Drops the creation reference at most once. It frees the native object at once if no call is
     * running; otherwise the last call to finish does it.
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
     * The once-only guard lives in destroy's compareAndSet, not in this lock, so calling close and
     * destroy together still decrements only once.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * Every ClientInterface method below runs its native entry inside this block. The counter
     * stays raised while the block runs and drops when it returns, whether or not it throws.
     */
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // The retry loop repeats whenever another thread changes the count between this read
            // and the compareAndSet below.
            val c = this.callCounter.get()
            // Zero means destroy has run and every call has ended, so the native object may
            // already be freed.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Refuses to step past Long.MAX_VALUE, so the count never wraps to a negative number.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block gets a new clone, not the stored handle. On a NoHandle object,
            // uniffiCloneHandle throws here, and the finally still undoes the increment: 1 to 2,
            // then back to 1.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // When this decrement reaches zero after destroy, the call that just finished is
                // the one that frees the native object.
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
            // Passes the stored handle itself, not a clone, to the native free function for
            // clients.
            uniffiRustCall { status ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_free_client(handle, status)
            }
        }
    }

    /**
     * Returns what the native clone function produces for the stored handle; callWithHandle calls
     * this once per method call.
     */
    fun uniffiCloneHandle(): Long {
        // A zero handle never reaches native code; the call throws InternalException first.
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        return uniffiRustCall { status ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_client(handle, status)
        }
    }

    /**
     * Starts the native future with the lowered eventType inside callWithHandle. The counter
     * covers only starting the future, not waiting for it. The result is a rust buffer, which is
     * why the rust_buffer poll, complete and free functions are passed. FfiConverterOptionalString
     * turns the buffer into a String or null, and native errors are lifted through
     * ClientException.ErrorHandler and thrown.
     */
    @Throws(ClientException::class)
    override suspend fun `accountData`(`eventType`: String): String? {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_account_data(
                    uniffiHandle,
                    FfiConverterString.lower(`eventType`),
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
     * Takes the same rust_buffer path as accountData, with no argument besides the handle. The
     * buffer lifts to an optional string, so null is a normal result, not an error.
     */
    @Throws(ClientException::class)
    override suspend fun `avatarUrl`(): String? {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_avatar_url(
                    uniffiHandle,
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
     * An object result comes back as a u64 rather than a buffer. So the u64 poll, complete and
     * free functions are used, and FfiConverterTypeRoom.lift turns that value into a Room.
     */
    @Throws(ClientException::class)
    override suspend fun `awaitRoomRemoteEcho`(`roomId`: String): Room {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_await_room_remote_echo(
                    uniffiHandle,
                    FfiConverterString.lower(`roomId`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            { FfiConverterTypeRoom.lift(it) },
            ClientException.ErrorHandler,
        )
    }

    /**
     * A void future uses the void poll, complete and free functions and the { Unit } lift.
     * syncService may be null, and FfiConverterOptionalTypeSyncService lowers that null too.
     */
    @Throws(ClientException::class)
    override suspend fun `clearCaches`(`syncService`: SyncService?) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_clear_caches(
                    uniffiHandle,
                    FfiConverterOptionalTypeSyncService.lower(`syncService`),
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
     * Lowers the whole CreateRoomParameters record in one converter call. The rust buffer lifts to
     * a non-null String, so a failure can only come back as a thrown ClientException.
     */
    @Throws(ClientException::class)
    override suspend fun `createRoom`(`request`: CreateRoomParameters): String {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_create_room(
                    uniffiHandle,
                    FfiConverterTypeCreateRoomParameters.lower(`request`),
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
     * A void future taking a lowered PusherIdentifiers record. Since nothing is returned,
     * finishing without a ClientException is the only sign of success.
     */
    @Throws(ClientException::class)
    override suspend fun `deletePusher`(`identifiers`: PusherIdentifiers) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_delete_pusher(
                    uniffiHandle,
                    FfiConverterTypePusherIdentifiers.lower(`identifiers`),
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
     * Blocking form: the native function runs inside callWithHandle, with the cloned handle as it
     * and a status slot supplied by uniffiRustCallWithError, which throws through
     * ClientException.ErrorHandler. The lift to String? happens after callWithHandle returns, when
     * the counter has already dropped. This is the non-suspending counterpart of avatarUrl.
     */
    @Throws(ClientException::class)
    override fun `cachedAvatarUrl`(): String? {
        return FfiConverterOptionalString.lift(
            callWithHandle {
                uniffiRustCallWithError(ClientException.ErrorHandler) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_cached_avatar_url(
                        it,
                        _status,
                    )
                }
            }
        )
    }

    /**
     * Blocking like cachedAvatarUrl, but lifted with FfiConverterString, so the result is never
     * null.
     */
    @Throws(ClientException::class)
    override fun `deviceId`(): String {
        return FfiConverterString.lift(
            callWithHandle {
                uniffiRustCallWithError(ClientException.ErrorHandler) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_device_id(
                        it,
                        _status,
                    )
                }
            }
        )
    }

    /**
     * The suspending read returns a non-null String through the rust_buffer functions, unlike
     * avatarUrl's optional result.
     */
    @Throws(ClientException::class)
    override suspend fun `displayName`(): String {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_display_name(
                    uniffiHandle,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterString.lift(it) },
            ClientException.ErrorHandler,
        )
    }

    override suspend fun `enableAllSendQueues`(`enable`: Boolean) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_enable_all_send_queues(
                    uniffiHandle,
                    FfiConverterBoolean.lower(`enable`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            UniffiNullRustCallStatusErrorHandler,
        )
    }

    override fun `encryption`(): Encryption {
        return FfiConverterTypeEncryption.lift(
            callWithHandle {
                uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_encryption(
                        it,
                        _status,
                    )
                }
            }
        )
    }

    /**
     * A rust_buffer future lifted as an optional MediaPreviewConfig record, so the caller must
     * handle both null and a thrown ClientException.
     */
    @Throws(ClientException::class)
    override suspend fun `fetchMediaPreviewConfig`(): MediaPreviewConfig? {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_fetch_media_preview_config(
                    uniffiHandle,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterOptionalTypeMediaPreviewConfig.lift(it) },
            ClientException.ErrorHandler,
        )
    }

    /**
     * A blocking lookup that lowers userId and lifts an optional Room; a null from native comes
     * back as null, not as an exception.
     */
    @Throws(ClientException::class)
    override fun `getDmRoom`(`userId`: String): Room? {
        return FfiConverterOptionalTypeRoom.lift(
            callWithHandle {
                uniffiRustCallWithError(ClientException.ErrorHandler) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_get_dm_room(
                        it,
                        FfiConverterString.lower(`userId`),
                        _status,
                    )
                }
            }
        )
    }

    /**
     * Like getDmRoom, but FfiConverterSequenceTypeRoom lifts the result as a list of Room, and an
     * empty list is a valid result.
     */
    @Throws(ClientException::class)
    override fun `getDmRooms`(`userId`: String): List<Room> {
        return FfiConverterSequenceTypeRoom.lift(
            callWithHandle {
                uniffiRustCallWithError(ClientException.ErrorHandler) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_get_dm_rooms(
                        it,
                        FfiConverterString.lower(`userId`),
                        _status,
                    )
                }
            }
        )
    }

    /**
     * Lowers the MediaSource and lifts the rust buffer into one ByteArray, so the whole returned
     * content sits in memory at once.
     */
    @Throws(ClientException::class)
    override suspend fun `getMediaContent`(`mediaSource`: MediaSource): ByteArray {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_get_media_content(
                    uniffiHandle,
                    FfiConverterTypeMediaSource.lower(`mediaSource`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterByteArray.lift(it) },
            ClientException.ErrorHandler,
        )
    }

    /**
     * Lowers five arguments in declaration order: source, optional filename, mimeType, the
     * useCache flag and optional tempDir. The result is read with the u64 functions and lifted to
     * MediaFileHandle, whereas getMediaContent returns bytes.
     */
    @Throws(ClientException::class)
    override suspend fun `getMediaFile`(`mediaSource`: MediaSource, `filename`: String?, `mimeType`: String, `useCache`: Boolean, `tempDir`: String?): MediaFileHandle {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_get_media_file(
                    uniffiHandle,
                    FfiConverterTypeMediaSource.lower(`mediaSource`),
                    FfiConverterOptionalString.lower(`filename`),
                    FfiConverterString.lower(`mimeType`),
                    FfiConverterBoolean.lower(`useCache`),
                    FfiConverterOptionalString.lower(`tempDir`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            { FfiConverterTypeMediaFileHandle.lift(it) },
            ClientException.ErrorHandler,
        )
    }

    /**
     * Width and height are sent as ULong through FfiConverterULong, and the rust buffer returned
     * is lifted to a ByteArray.
     */
    @Throws(ClientException::class)
    override suspend fun `getMediaThumbnail`(`mediaSource`: MediaSource, `width`: ULong, `height`: ULong): ByteArray {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_get_media_thumbnail(
                    uniffiHandle,
                    FfiConverterTypeMediaSource.lower(`mediaSource`),
                    FfiConverterULong.lower(`width`),
                    FfiConverterULong.lower(`height`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterByteArray.lift(it) },
            ClientException.ErrorHandler,
        )
    }

    /**
     * Blocking, with the null error handler, so nothing is declared thrown; the native result is
     * lifted to a MediaFetcher.
     */
    override fun `getMediaFetcher`(): MediaFetcher {
        return FfiConverterTypeMediaFetcher.lift(
            callWithHandle {
                uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_get_media_fetcher(
                        it,
                        _status,
                    )
                }
            }
        )
    }

    /**
     * Suspending, but with the null error handler, so no ClientException is declared. The result
     * arrives as a u64 and is lifted to NotificationSettings.
     */
    override suspend fun `getNotificationSettings`(): NotificationSettings {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_get_notification_settings(
                    uniffiHandle,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            { FfiConverterTypeNotificationSettings.lift(it) },
            UniffiNullRustCallStatusErrorHandler,
        )
    }

    /**
     * Lowers userId, and FfiConverterTypeUserProfile lifts the rust buffer into a UserProfile
     * record.
     */
    @Throws(ClientException::class)
    override suspend fun `getProfile`(`userId`: String): UserProfile {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_get_profile(
                    uniffiHandle,
                    FfiConverterString.lower(`userId`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterTypeUserProfile.lift(it) },
            ClientException.ErrorHandler,
        )
    }

    /**
     * Uses inline rust_buffer poll, complete and free lambdas, but passes
     * ClientGetRecentlyVisitedRooms6::invoke in the lift slot, where ignoredUsers uses
     * FfiConverterSequenceString.lift. The declared result is List<String>.
     */
    @Throws(ClientException::class)
    override suspend fun `getRecentlyVisitedRooms`(): List<String> {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_get_recently_visited_rooms(
                    uniffiHandle,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            ClientGetRecentlyVisitedRooms6::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * A blocking lookup by room id string, lifted as an optional Room; it has the same shape as
     * getDmRoom but calls a different native function.
     */
    @Throws(ClientException::class)
    override fun `getRoom`(`roomId`: String): Room? {
        return FfiConverterOptionalTypeRoom.lift(
            callWithHandle {
                uniffiRustCallWithError(ClientException.ErrorHandler) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_get_room(
                        it,
                        FfiConverterString.lower(`roomId`),
                        _status,
                    )
                }
            }
        )
    }

    /**
     * The four slots after the future, which other methods fill with poll, complete, free and lift
     * lambdas, take the ClientGetRoomPreviewFromRoomAlias3 to 6 references here. Only the future
     * start and the ClientException handler are written out inline.
     */
    @Throws(ClientException::class)
    override suspend fun `getRoomPreviewFromRoomAlias`(`roomAlias`: String): RoomPreview {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_get_room_preview_from_room_alias(
                    uniffiHandle,
                    FfiConverterString.lower(`roomAlias`),
                )
            },
            ClientGetRoomPreviewFromRoomAlias3::invoke,
            ClientGetRoomPreviewFromRoomAlias4::invoke,
            ClientGetRoomPreviewFromRoomAlias5::invoke,
            ClientGetRoomPreviewFromRoomAlias6::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * FfiConverterSequenceString lowers viaServers as one list next to roomId. The
     * ClientGetRoomPreviewFromRoomId3 to 6 references drive the future, which must yield a
     * RoomPreview.
     */
    @Throws(ClientException::class)
    override suspend fun `getRoomPreviewFromRoomId`(`roomId`: String, `viaServers`: List<String>): RoomPreview {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_get_room_preview_from_room_id(
                    uniffiHandle,
                    FfiConverterString.lower(`roomId`),
                    FfiConverterSequenceString.lower(`viaServers`),
                )
            },
            ClientGetRoomPreviewFromRoomId3::invoke,
            ClientGetRoomPreviewFromRoomId4::invoke,
            ClientGetRoomPreviewFromRoomId5::invoke,
            ClientGetRoomPreviewFromRoomId6::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * Passes no argument besides the cloned handle. The ClientGetSessionVerificationController3 to
     * 6 references fill the slots that other methods fill with inline lambdas.
     */
    @Throws(ClientException::class)
    override suspend fun `getSessionVerificationController`(): SessionVerificationController {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_get_session_verification_controller(
                    uniffiHandle,
                )
            },
            ClientGetSessionVerificationController3::invoke,
            ClientGetSessionVerificationController4::invoke,
            ClientGetSessionVerificationController5::invoke,
            ClientGetSessionVerificationController6::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * Same reference-based form; the result is a StoreSizes, and errors map through
     * ClientException.ErrorHandler.
     */
    @Throws(ClientException::class)
    override suspend fun `getStoreSizes`(): StoreSizes {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_get_store_sizes(
                    uniffiHandle,
                )
            },
            ClientGetStoreSizes3::invoke,
            ClientGetStoreSizes4::invoke,
            ClientGetStoreSizes5::invoke,
            ClientGetStoreSizes6::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * Lowers the url string and returns raw bytes as a ByteArray; the ClientGetUrl3 to 6
     * references drive the future.
     */
    @Throws(ClientException::class)
    override suspend fun `getUrl`(`url`: String): ByteArray {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_get_url(
                    uniffiHandle,
                    FfiConverterString.lower(`url`),
                )
            },
            ClientGetUrl3::invoke,
            ClientGetUrl4::invoke,
            ClientGetUrl5::invoke,
            ClientGetUrl6::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * A blocking read with the null error handler, lifted as a non-null String.
     */
    override fun `homeserver`(): String {
        return FfiConverterString.lift(
            callWithHandle {
                uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_homeserver(
                        it,
                        _status,
                    )
                }
            }
        )
    }

    /**
     * Suspending, yet it uses UniffiNullRustCallStatusErrorHandler and declares no exception. The
     * ClientHomeserverLoginDetails3 to 6 references fill the slots.
     */
    override suspend fun `homeserverLoginDetails`(): HomeserverLoginDetails {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_homeserver_login_details(
                    uniffiHandle,
                )
            },
            ClientHomeserverLoginDetails3::invoke,
            ClientHomeserverLoginDetails4::invoke,
            ClientHomeserverLoginDetails5::invoke,
            ClientHomeserverLoginDetails6::invoke,
            UniffiNullRustCallStatusErrorHandler,
        )
    }

    /**
     * Mixed form: the poll, complete and free slots take the ClientIgnoreUser3 to 5 references,
     * while the lift slot holds the inline { Unit } used by the other void methods.
     */
    @Throws(ClientException::class)
    override suspend fun `ignoreUser`(`userId`: String) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_ignore_user(
                    uniffiHandle,
                    FfiConverterString.lower(`userId`),
                )
            },
            ClientIgnoreUser3::invoke,
            ClientIgnoreUser4::invoke,
            ClientIgnoreUser5::invoke,
            { Unit },
            ClientException.ErrorHandler,
        )
    }

    /**
     * A rust_buffer future that FfiConverterSequenceString lifts to List<String>; an empty list is
     * a valid result.
     */
    @Throws(ClientException::class)
    override suspend fun `ignoredUsers`(): List<String> {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_ignored_users(
                    uniffiHandle,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterSequenceString.lift(it) },
            ClientException.ErrorHandler,
        )
    }

    /**
     * Returns the Room as a u64 value, read with the u64 functions and lifted with
     * FfiConverterTypeRoom, as awaitRoomRemoteEcho does.
     */
    @Throws(ClientException::class)
    override suspend fun `joinRoomById`(`roomId`: String): Room {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_join_room_by_id(
                    uniffiHandle,
                    FfiConverterString.lower(`roomId`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            { FfiConverterTypeRoom.lift(it) },
            ClientException.ErrorHandler,
        )
    }

    /**
     * The roomIdOrAlias string and the serverNames list are lowered separately. serverNames is
     * non-null, so an empty list is sent as an empty sequence.
     */
    @Throws(ClientException::class)
    override suspend fun `joinRoomByIdOrAlias`(`roomIdOrAlias`: String, `serverNames`: List<String>): Room {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_join_room_by_id_or_alias(
                    uniffiHandle,
                    FfiConverterString.lower(`roomIdOrAlias`),
                    FfiConverterSequenceString.lower(`serverNames`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            { FfiConverterTypeRoom.lift(it) },
            ClientException.ErrorHandler,
        )
    }

    /**
     * Takes three arguments: roomIdOrAlias, an optional reason lowered through
     * FfiConverterOptionalString (so null is allowed), and serverNames. It yields a Room through
     * the u64 path.
     */
    @Throws(ClientException::class)
    override suspend fun `knock`(`roomIdOrAlias`: String, `reason`: String?, `serverNames`: List<String>): Room {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_knock(
                    uniffiHandle,
                    FfiConverterString.lower(`roomIdOrAlias`),
                    FfiConverterOptionalString.lower(`reason`),
                    FfiConverterSequenceString.lower(`serverNames`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            { FfiConverterTypeRoom.lift(it) },
            ClientException.ErrorHandler,
        )
    }

    /**
     * username and password are required strings, while initialDeviceName and deviceId may be
     * null. They are lowered in that order into a void future, so success is only the absence of a
     * ClientException.
     */
    @Throws(ClientException::class)
    override suspend fun `login`(`username`: String, `password`: String, `initialDeviceName`: String?, `deviceId`: String?) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_login(
                    uniffiHandle,
                    FfiConverterString.lower(`username`),
                    FfiConverterString.lower(`password`),
                    FfiConverterOptionalString.lower(`initialDeviceName`),
                    FfiConverterOptionalString.lower(`deviceId`),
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
     * A void future carrying only the cloned handle. Nothing here calls destroy, so this Kotlin
     * wrapper stays callable afterwards.
     */
    @Throws(ClientException::class)
    override suspend fun `logout`() {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_logout(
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
     * Suspending, with the null error handler and no declared exception; the u64 result is lifted
     * to a GrantLoginWithQrCodeHandler.
     */
    override suspend fun `newGrantLoginWithQrCodeHandler`(): GrantLoginWithQrCodeHandler {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_new_grant_login_with_qr_code_handler(
                    uniffiHandle,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            { FfiConverterTypeGrantLoginWithQrCodeHandler.lift(it) },
            UniffiNullRustCallStatusErrorHandler,
        )
    }

    /**
     * Blocking; lowers an OAuthConfiguration and lifts a LoginWithQrCodeHandler, with the null
     * error handler and no ClientException declared.
     */
    override fun `newLoginWithQrCodeHandler`(`oauthConfiguration`: OAuthConfiguration): LoginWithQrCodeHandler {
        return FfiConverterTypeLoginWithQrCodeHandler.lift(
            callWithHandle {
                uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_new_login_with_qr_code_handler(
                        it,
                        FfiConverterTypeOAuthConfiguration.lower(`oauthConfiguration`),
                        _status,
                    )
                }
            }
        )
    }

    /**
     * Blocking and declares ClientException; lowers a NotificationProcessSetup and lifts a
     * NotificationClient.
     */
    @Throws(ClientException::class)
    override fun `notificationClient`(`processSetup`: NotificationProcessSetup): NotificationClient {
        return FfiConverterTypeNotificationClient.lift(
            callWithHandle {
                uniffiRustCallWithError(ClientException.ErrorHandler) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_notification_client(
                        it,
                        FfiConverterTypeNotificationProcessSetup.lower(`processSetup`),
                        _status,
                    )
                }
            }
        )
    }

    /**
     * Lowers the SyncNotificationListener into a void future with the null handler. Unlike the
     * subscribe methods below, it returns no TaskHandle.
     */
    override suspend fun `registerNotificationHandler`(`listener`: SyncNotificationListener) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_register_notification_handler(
                    uniffiHandle,
                    FfiConverterTypeSyncNotificationListener.lower(`listener`),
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
     * A void future with no argument besides the handle; failures come back as ClientException.
     */
    @Throws(ClientException::class)
    override suspend fun `removeAvatar`() {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_remove_avatar(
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
     * A rust_buffer future lifted as a non-null String, with ClientException for failures.
     */
    @Throws(ClientException::class)
    override suspend fun `requestOpenidToken`(): String {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_request_openid_token(
                    uniffiHandle,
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
     * Lowers a Session record into a void future; session() below lifts the same type back out.
     */
    @Throws(ClientException::class)
    override suspend fun `restoreSession`(`session`: Session) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_restore_session(
                    uniffiHandle,
                    FfiConverterTypeSession.lower(`session`),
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
     * Blocking, with the null error handler; FfiConverterSequenceTypeRoom lifts the native result
     * into a List<Room>, which may be empty.
     */
    override fun `rooms`(): List<Room> {
        return FfiConverterSequenceTypeRoom.lift(
            callWithHandle {
                uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_rooms(
                        it,
                        _status,
                    )
                }
            }
        )
    }

    /**
     * Blocking, with the null error handler; the native result is lifted to a SearchService.
     */
    override fun `searchService`(): SearchService {
        return FfiConverterTypeSearchService.lift(
            callWithHandle {
                uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_search_service(
                        it,
                        _status,
                    )
                }
            }
        )
    }

    /**
     * A blocking read of a Session record that can throw ClientException; it returns the same type
     * that restoreSession takes.
     */
    @Throws(ClientException::class)
    override fun `session`(): Session {
        return FfiConverterTypeSession.lift(
            callWithHandle {
                uniffiRustCallWithError(ClientException.ErrorHandler) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_session(
                        it,
                        _status,
                    )
                }
            }
        )
    }

    /**
     * Lowers eventType and content as strings into a void future. Content is passed as plain text,
     * and this side makes no check on it. eventType is the same kind of argument that accountData
     * takes.
     */
    @Throws(ClientException::class)
    override suspend fun `setAccountData`(`eventType`: String, `content`: String) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_set_account_data(
                    uniffiHandle,
                    FfiConverterString.lower(`eventType`),
                    FfiConverterString.lower(`content`),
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
     * Lowers name into a void future; displayName is the method that returns a String.
     */
    @Throws(ClientException::class)
    override suspend fun `setDisplayName`(`name`: String) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_set_display_name(
                    uniffiHandle,
                    FfiConverterString.lower(`name`),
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
     * Blocking. A null delegate is lowered through FfiConverterOptionalTypeClientDelegate, and the
     * result is an optional TaskHandle, so null can be returned.
     */
    @Throws(ClientException::class)
    override fun `setDelegate`(`delegate`: ClientDelegate?): TaskHandle? {
        return FfiConverterOptionalTypeTaskHandle.lift(
            callWithHandle {
                uniffiRustCallWithError(ClientException.ErrorHandler) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_set_delegate(
                        it,
                        FfiConverterOptionalTypeClientDelegate.lower(`delegate`),
                        _status,
                    )
                }
            }
        )
    }

    /**
     * Lowers an InviteAvatars value into a void future; failures come back as ClientException.
     */
    @Throws(ClientException::class)
    override suspend fun `setInviteAvatarsDisplayPolicy`(`policy`: InviteAvatars) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_set_invite_avatars_display_policy(
                    uniffiHandle,
                    FfiConverterTypeInviteAvatars.lower(`policy`),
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
     * The same void-future form as setInviteAvatarsDisplayPolicy, taking a MediaPreviews value.
     */
    @Throws(ClientException::class)
    override suspend fun `setMediaPreviewDisplayPolicy`(`policy`: MediaPreviews) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_set_media_preview_display_policy(
                    uniffiHandle,
                    FfiConverterTypeMediaPreviews.lower(`policy`),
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
     * Seven arguments are lowered in declaration order. Only profileTag is optional, and append is
     * sent through FfiConverterBoolean.
     */
    @Throws(ClientException::class)
    override suspend fun `setPusher`(`identifiers`: PusherIdentifiers, `kind`: PusherKind, `appDisplayName`: String, `deviceDisplayName`: String, `profileTag`: String?, `lang`: String, `append`: Boolean) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_set_pusher(
                    uniffiHandle,
                    FfiConverterTypePusherIdentifiers.lower(`identifiers`),
                    FfiConverterTypePusherKind.lower(`kind`),
                    FfiConverterString.lower(`appDisplayName`),
                    FfiConverterString.lower(`deviceDisplayName`),
                    FfiConverterOptionalString.lower(`profileTag`),
                    FfiConverterString.lower(`lang`),
                    FfiConverterBoolean.lower(`append`),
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
     * Lowers a non-null UnableToDecryptDelegate into a void future; unlike setDelegate, it returns
     * nothing.
     */
    @Throws(ClientException::class)
    override suspend fun `setUtdDelegate`(`utdDelegate`: UnableToDecryptDelegate) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_set_utd_delegate(
                    uniffiHandle,
                    FfiConverterTypeUnableToDecryptDelegate.lower(`utdDelegate`),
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
     * A blocking subscribe: lowers the listener and lifts a non-null TaskHandle, with the null
     * error handler.
     */
    override fun `subscribeToIgnoredUsers`(`listener`: IgnoredUsersListener): TaskHandle {
        return FfiConverterTypeTaskHandle.lift(
            callWithHandle {
                uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_subscribe_to_ignored_users(
                        it,
                        FfiConverterTypeIgnoredUsersListener.lower(`listener`),
                        _status,
                    )
                }
            }
        )
    }

    /**
     * A suspending subscribe that can throw ClientException; the TaskHandle comes back as a u64
     * through the u64 functions.
     */
    @Throws(ClientException::class)
    override suspend fun `subscribeToMediaPreviewConfig`(`listener`: MediaPreviewConfigListener): TaskHandle {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_subscribe_to_media_preview_config(
                    uniffiHandle,
                    FfiConverterTypeMediaPreviewConfigListener.lower(`listener`),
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
     * Lowers roomId and the RoomInfoListener; the ClientSubscribeToRoomInfo3 to 6 references drive
     * the future to a TaskHandle.
     */
    @Throws(ClientException::class)
    override suspend fun `subscribeToRoomInfo`(`roomId`: String, `listener`: RoomInfoListener): TaskHandle {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_subscribe_to_room_info(
                    uniffiHandle,
                    FfiConverterString.lower(`roomId`),
                    FfiConverterTypeRoomInfoListener.lower(`listener`),
                )
            },
            ClientSubscribeToRoomInfo3::invoke,
            ClientSubscribeToRoomInfo4::invoke,
            ClientSubscribeToRoomInfo5::invoke,
            ClientSubscribeToRoomInfo6::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * Same form, taking a SendQueueRoomUpdateListener and using the
     * ClientSubscribeToSendQueueUpdates3 to 6 references.
     */
    @Throws(ClientException::class)
    override suspend fun `subscribeToSendQueueUpdates`(`listener`: SendQueueRoomUpdateListener): TaskHandle {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_subscribe_to_send_queue_updates(
                    uniffiHandle,
                    FfiConverterTypeSendQueueRoomUpdateListener.lower(`listener`),
                )
            },
            ClientSubscribeToSendQueueUpdates3::invoke,
            ClientSubscribeToSendQueueUpdates4::invoke,
            ClientSubscribeToSendQueueUpdates5::invoke,
            ClientSubscribeToSendQueueUpdates6::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * Blocking, taking a SendQueueRoomErrorListener with the null handler and lifting a non-null
     * TaskHandle.
     */
    override fun `subscribeToSendQueueStatus`(`listener`: SendQueueRoomErrorListener): TaskHandle {
        return FfiConverterTypeTaskHandle.lift(
            callWithHandle {
                uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_subscribe_to_send_queue_status(
                        it,
                        FfiConverterTypeSendQueueRoomErrorListener.lower(`listener`),
                        _status,
                    )
                }
            }
        )
    }

    /**
     * timeoutMs is lowered as a ULong. The ClientSyncOnceV23 through ClientSyncOnceV26 references
     * drive the future, whose result is a SyncResponseV2.
     */
    @Throws(ClientException::class)
    override suspend fun `syncOnceV2`(`timeoutMs`: ULong): SyncResponseV2 {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_sync_once_v2(
                    uniffiHandle,
                    FfiConverterULong.lower(`timeoutMs`),
                )
            },
            ClientSyncOnceV23::invoke,
            ClientSyncOnceV24::invoke,
            ClientSyncOnceV25::invoke,
            ClientSyncOnceV26::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * Blocking, with the null handler; returns a SyncServiceBuilder. clearCaches, by contrast,
     * takes an optional SyncService.
     */
    override fun `syncService`(): SyncServiceBuilder {
        return FfiConverterTypeSyncServiceBuilder.lift(
            callWithHandle {
                uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_sync_service(
                        it,
                        _status,
                    )
                }
            }
        )
    }

    /**
     * Returns an optional TileServerInfo, a type imported from uniffi.matrix_sdk rather than this
     * package. The ClientTileServer3 to 6 references drive the future.
     */
    @Throws(ClientException::class)
    override suspend fun `tileServer`(): TileServerInfo? {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_tile_server(
                    uniffiHandle,
                )
            },
            ClientTileServer3::invoke,
            ClientTileServer4::invoke,
            ClientTileServer5::invoke,
            ClientTileServer6::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * Lowers the room string. The result is void, yet the lift slot holds
     * ClientTrackRecentlyVisitedRoom6::invoke instead of { Unit }.
     */
    @Throws(ClientException::class)
    override suspend fun `trackRecentlyVisitedRoom`(`room`: String) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_track_recently_visited_room(
                    uniffiHandle,
                    FfiConverterString.lower(`room`),
                )
            },
            ClientTrackRecentlyVisitedRoom3::invoke,
            ClientTrackRecentlyVisitedRoom4::invoke,
            ClientTrackRecentlyVisitedRoom5::invoke,
            ClientTrackRecentlyVisitedRoom6::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * Unlike ignoreUser, all four slots, the lift included, take the ClientUnignoreUser3 to 6
     * references.
     */
    @Throws(ClientException::class)
    override suspend fun `unignoreUser`(`userId`: String) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_unignore_user(
                    uniffiHandle,
                    FfiConverterString.lower(`userId`),
                )
            },
            ClientUnignoreUser3::invoke,
            ClientUnignoreUser4::invoke,
            ClientUnignoreUser5::invoke,
            ClientUnignoreUser6::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * Lowers mimeType and the ByteArray. FfiConverterByteArray converts the whole array as an
     * argument before the native future is started.
     */
    @Throws(ClientException::class)
    override suspend fun `uploadAvatar`(`mimeType`: String, `data`: ByteArray) {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_upload_avatar(
                    uniffiHandle,
                    FfiConverterString.lower(`mimeType`),
                    FfiConverterByteArray.lower(`data`),
                )
            },
            ClientUploadAvatar3::invoke,
            ClientUploadAvatar4::invoke,
            ClientUploadAvatar5::invoke,
            ClientUploadAvatar6::invoke,
            ClientException.ErrorHandler,
        )
    }

    /**
     * Like uploadAvatar, plus an optional ProgressWatcher lowered through
     * FfiConverterOptionalTypeProgressWatcher. It returns a String through the rust_buffer path
     * instead of Unit.
     */
    @Throws(ClientException::class)
    override suspend fun `uploadMedia`(`mimeType`: String, `data`: ByteArray, `progressWatcher`: ProgressWatcher?): String {
        return uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_upload_media(
                    uniffiHandle,
                    FfiConverterString.lower(`mimeType`),
                    FfiConverterByteArray.lower(`data`),
                    FfiConverterOptionalTypeProgressWatcher.lower(`progressWatcher`),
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
     * A blocking read lifted as a non-null String; it can throw ClientException.
     */
    @Throws(ClientException::class)
    override fun `userId`(): String {
        return FfiConverterString.lift(
            callWithHandle {
                uniffiRustCallWithError(ClientException.ErrorHandler) { _status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_user_id(
                        it,
                        _status,
                    )
                }
            }
        )
    }

    companion object
}
