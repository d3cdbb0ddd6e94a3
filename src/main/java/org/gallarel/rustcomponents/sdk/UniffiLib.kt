/*
 * Declares every native entry point the Kotlin bindings call, grouped by prefix. The rust_future_
 * functions drive asynchronous results, the rustbuffer_ functions allocate and free byte buffers,
 * and clone_ and free_ manage object handles. The constructor_, func_ and method_ functions do the
 * work, and init_callback_vtable_ installs the Kotlin callback tables. Loading the object runs the
 * integrity check, binds the library and registers the callback interfaces, in that order.
 * Functions with uniffi_out_err run synchronously and report errors there. Method functions that
 * return Long without uniffi_out_err start an asynchronous call whose handle goes to the
 * rust_future functions.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Native

/**
 * Direct JNA mapping of the matrix_sdk_ffi native library: each external function binds to the
 * exported symbol of the same name when the object is first used. JNA can't check the native
 * signatures, so a width or order that disagrees gives wrong values rather than an exception.
 * Arguments are lowered by the FfiConverters, and every call that can fail ends with a status.
 */
internal object UniffiLib {
    /**
     * Lets callers write UniffiLib.INSTANCE, as with a JNA Library instance. It returns the object
     * itself, so the first access through it also runs init.
     */
    val INSTANCE: UniffiLib
        get() = this

    /**
     * Frees the native side of objects that were never destroyed.
     */
    val CLEANER: UniffiCleaner by lazy { UniffiCleaner.create() }

    /**
     * Runs once, when the object is first touched. If the library can't be found or bound,
     * Native.register throws and the object's initialization fails. Every later use of UniffiLib
     * then fails too, without retrying the load.
     */
    init {
        // The contract version is checked first, when the checking library loads.
        IntegrityCheckingUniffiLib.INSTANCE
        // Binds the external functions below. It must come before the register calls that follow,
        // because they are handed this object, whose functions work only once bound.
        Native.register(UniffiLib::class.java, findLibraryName("matrix_sdk_ffi"))
        // The fifty registrations here follow the same alphabetical order as the fifty
        // init_callback_vtable_ functions below, one per callback interface. Keeping both lists in
        // the same order makes a missing entry easy to spot when an interface is added.
        uniffiCallbackInterfaceBackupStateListener.register(this)
        uniffiCallbackInterfaceBackupSteadyStateListener.register(this)
        uniffiCallbackInterfaceCallDeclineListener.register(this)
        uniffiCallbackInterfaceClientDelegate.register(this)
        uniffiCallbackInterfaceClientSessionDelegate.register(this)
        uniffiCallbackInterfaceEnableRecoveryProgressListener.register(this)
        uniffiCallbackInterfaceGeneratedQrLoginProgressListener.register(this)
        uniffiCallbackInterfaceGrantGeneratedQrLoginProgressListener.register(this)
        uniffiCallbackInterfaceGrantQrLoginProgressListener.register(this)
        uniffiCallbackInterfaceIdentityStatusChangeListener.register(this)
        uniffiCallbackInterfaceIgnoredUsersListener.register(this)
        uniffiCallbackInterfaceKnockRequestsListener.register(this)
        uniffiCallbackInterfaceLiveLocationsListener.register(this)
        uniffiCallbackInterfaceMediaPreviewConfigListener.register(this)
        uniffiCallbackInterfaceNotificationSettingsDelegate.register(this)
        uniffiCallbackInterfacePaginationStatusListener.register(this)
        uniffiCallbackInterfaceProfileListener.register(this)
        uniffiCallbackInterfaceProgressWatcher.register(this)
        uniffiCallbackInterfaceQrLoginProgressListener.register(this)
        uniffiCallbackInterfaceRawX509Signer.register(this)
        uniffiCallbackInterfaceRawX509Verifier.register(this)
        uniffiCallbackInterfaceRecoveryStateListener.register(this)
        uniffiCallbackInterfaceRoomAccountDataListener.register(this)
        uniffiCallbackInterfaceRoomDirectorySearchEntriesListener.register(this)
        uniffiCallbackInterfaceRoomInfoListener.register(this)
        uniffiCallbackInterfaceRoomListEntriesListener.register(this)
        uniffiCallbackInterfaceRoomListLoadingStateListener.register(this)
        uniffiCallbackInterfaceRoomListServiceStateListener.register(this)
        uniffiCallbackInterfaceRoomListServiceSyncIndicatorListener.register(this)
        uniffiCallbackInterfaceSearchServicePaginationStateListener.register(this)
        uniffiCallbackInterfaceSearchServiceResultsListener.register(this)
        uniffiCallbackInterfaceSendQueueListener.register(this)
        uniffiCallbackInterfaceSendQueueRoomErrorListener.register(this)
        uniffiCallbackInterfaceSendQueueRoomUpdateListener.register(this)
        uniffiCallbackInterfaceSessionVerificationControllerDelegate.register(this)
        uniffiCallbackInterfaceSpaceRoomListEntriesListener.register(this)
        uniffiCallbackInterfaceSpaceRoomListPaginationStateListener.register(this)
        uniffiCallbackInterfaceSpaceRoomListSpaceListener.register(this)
        uniffiCallbackInterfaceSpaceServiceJoinedSpacesListener.register(this)
        uniffiCallbackInterfaceSpaceServiceSpaceFiltersListener.register(this)
        uniffiCallbackInterfaceSyncListenerV2.register(this)
        uniffiCallbackInterfaceSyncNotificationListener.register(this)
        uniffiCallbackInterfaceSyncServiceStateObserver.register(this)
        uniffiCallbackInterfaceThreadListEntriesListener.register(this)
        uniffiCallbackInterfaceThreadListPaginationStateListener.register(this)
        uniffiCallbackInterfaceTimelineListener.register(this)
        uniffiCallbackInterfaceTypingNotificationsListener.register(this)
        uniffiCallbackInterfaceUnableToDecryptDelegate.register(this)
        uniffiCallbackInterfaceVerificationStateListener.register(this)
        uniffiCallbackInterfaceWidgetCapabilitiesProvider.register(this)
    }

    /**
     * Cancel, complete, free and poll each come in twelve variants, one per result type: f32, f64,
     * i8 to i64, u8 to u64, rust_buffer and void. A future handle must go to the variants of the
     * type that started it, because JNA can't tell them apart and a wrong width reads wrong
     * values. Cancel takes only the handle and reports nothing back.
     */
    external fun ffi_matrix_sdk_ffi_rust_future_cancel_f32(handle: Long)
    external fun ffi_matrix_sdk_ffi_rust_future_cancel_f64(handle: Long)
    external fun ffi_matrix_sdk_ffi_rust_future_cancel_i16(handle: Long)
    external fun ffi_matrix_sdk_ffi_rust_future_cancel_i32(handle: Long)
    external fun ffi_matrix_sdk_ffi_rust_future_cancel_i64(handle: Long)
    external fun ffi_matrix_sdk_ffi_rust_future_cancel_i8(handle: Long)
    external fun ffi_matrix_sdk_ffi_rust_future_cancel_rust_buffer(handle: Long)
    external fun ffi_matrix_sdk_ffi_rust_future_cancel_u16(handle: Long)
    external fun ffi_matrix_sdk_ffi_rust_future_cancel_u32(handle: Long)
    external fun ffi_matrix_sdk_ffi_rust_future_cancel_u64(handle: Long)
    external fun ffi_matrix_sdk_ffi_rust_future_cancel_u8(handle: Long)
    external fun ffi_matrix_sdk_ffi_rust_future_cancel_void(handle: Long)
    /**
     * Complete reads the finished result and writes any error into uniffi_out_err. It is called
     * once poll has reported the future ready, and free follows it.
     */
    external fun ffi_matrix_sdk_ffi_rust_future_complete_f32(handle: Long, uniffi_out_err: UniffiRustCallStatus): Float
    external fun ffi_matrix_sdk_ffi_rust_future_complete_f64(handle: Long, uniffi_out_err: UniffiRustCallStatus): Double
    external fun ffi_matrix_sdk_ffi_rust_future_complete_i16(handle: Long, uniffi_out_err: UniffiRustCallStatus): Short
    external fun ffi_matrix_sdk_ffi_rust_future_complete_i32(handle: Long, uniffi_out_err: UniffiRustCallStatus): Int
    external fun ffi_matrix_sdk_ffi_rust_future_complete_i64(handle: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun ffi_matrix_sdk_ffi_rust_future_complete_i8(handle: Long, uniffi_out_err: UniffiRustCallStatus): Byte
    /**
     * The returned buffer's bytes live in native memory. Once read, they are released through
     * ffi_matrix_sdk_ffi_rustbuffer_free, not by the JVM's collector.
     */
    external fun ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(handle: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * Unsigned results come back in the signed type of the same width, so values above the signed
     * range read as negative. For example, 65535 arrives as Short -1, and toUShort() gives 65535
     * back.
     */
    external fun ffi_matrix_sdk_ffi_rust_future_complete_u16(handle: Long, uniffi_out_err: UniffiRustCallStatus): Short
    /**
     * Same rule at 32 bits: 3000000000 arrives as Int -1294967296, and toUInt() restores it.
     */
    external fun ffi_matrix_sdk_ffi_rust_future_complete_u32(handle: Long, uniffi_out_err: UniffiRustCallStatus): Int
    /**
     * Same rule at 64 bits: 2^63 arrives as Long.MIN_VALUE, and toULong() reads it back as
     * 9223372036854775808.
     */
    external fun ffi_matrix_sdk_ffi_rust_future_complete_u64(handle: Long, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * Same rule at 8 bits: 200 arrives as Byte -56, and toUByte() gives 200 again.
     */
    external fun ffi_matrix_sdk_ffi_rust_future_complete_u8(handle: Long, uniffi_out_err: UniffiRustCallStatus): Byte
    /**
     * Returns nothing, so uniffi_out_err is the only way a failed void call reports its error.
     */
    external fun ffi_matrix_sdk_ffi_rust_future_complete_void(handle: Long, uniffi_out_err: UniffiRustCallStatus)
    /**
     * Free releases the native future. After it, the handle must not reach any rust_future
     * function again. Free takes only the handle and reports nothing back.
     */
    external fun ffi_matrix_sdk_ffi_rust_future_free_f32(handle: Long)
    external fun ffi_matrix_sdk_ffi_rust_future_free_f64(handle: Long)
    external fun ffi_matrix_sdk_ffi_rust_future_free_i16(handle: Long)
    external fun ffi_matrix_sdk_ffi_rust_future_free_i32(handle: Long)
    external fun ffi_matrix_sdk_ffi_rust_future_free_i64(handle: Long)
    external fun ffi_matrix_sdk_ffi_rust_future_free_i8(handle: Long)
    external fun ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(handle: Long)
    external fun ffi_matrix_sdk_ffi_rust_future_free_u16(handle: Long)
    external fun ffi_matrix_sdk_ffi_rust_future_free_u32(handle: Long)
    external fun ffi_matrix_sdk_ffi_rust_future_free_u64(handle: Long)
    external fun ffi_matrix_sdk_ffi_rust_future_free_u8(handle: Long)
    external fun ffi_matrix_sdk_ffi_rust_future_free_void(handle: Long)
    /**
     * Poll neither blocks nor returns a result. The native side later calls callback with
     * callbackData, and the caller then polls again or moves on to complete, depending on what it
     * was told. callbackData is an opaque Long that comes back as given, so one callback object
     * can serve many futures.
     */
    external fun ffi_matrix_sdk_ffi_rust_future_poll_f32(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long)
    external fun ffi_matrix_sdk_ffi_rust_future_poll_f64(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long)
    external fun ffi_matrix_sdk_ffi_rust_future_poll_i16(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long)
    external fun ffi_matrix_sdk_ffi_rust_future_poll_i32(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long)
    external fun ffi_matrix_sdk_ffi_rust_future_poll_i64(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long)
    external fun ffi_matrix_sdk_ffi_rust_future_poll_i8(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long)
    external fun ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long)
    external fun ffi_matrix_sdk_ffi_rust_future_poll_u16(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long)
    external fun ffi_matrix_sdk_ffi_rust_future_poll_u32(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long)
    external fun ffi_matrix_sdk_ffi_rust_future_poll_u64(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long)
    external fun ffi_matrix_sdk_ffi_rust_future_poll_u8(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long)
    external fun ffi_matrix_sdk_ffi_rust_future_poll_void(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long)
    /**
     * Allocates a native buffer of p0 bytes for the Kotlin side to fill. For example, p0 = 12
     * holds a string whose UTF-8 form is 12 bytes.
     */
    external fun ffi_matrix_sdk_ffi_rustbuffer_alloc(p0: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * Takes the buffer by value, so JNA copies the structure's fields into the call. The
     * Kotlin-side structure still holds the old data pointer afterwards and must not be read or
     * freed again.
     */
    external fun ffi_matrix_sdk_ffi_rustbuffer_free(p0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus)
    /**
     * Returns a plain Long and takes no status parameter, so it can be called before anything else
     * is set up.
     */
    external fun ffi_matrix_sdk_ffi_uniffi_contract_version(): Long
    /**
     * Each clone_ returns a second handle to the same native object. Every handle, original or
     * cloned, is later freed once with the free_ function of the same type. ptr is this Long
     * handle, not a JVM reference.
     */
    external fun uniffi_matrix_sdk_ffi_fn_clone_checkcodesender(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_client(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_clientbuilder(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_contentscanner(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_continuationmessagesender(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_encryption(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_grantloginwithqrcodehandler(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_homeservercapabilities(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_homeserverlogindetails(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_identityresethandle(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_inreplytodetails(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_knockrequestactions(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_lazytimelineitemprovider(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_loginwithqrcodehandler(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_mediafetcher(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_mediafilehandle(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_mediasource(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_notificationclient(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_notificationsettings(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_passwordstrengthestimator(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_qrcodedata(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_room(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_roomdirectorysearch(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_roomlist(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_roomlistdynamicentriescontroller(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_roomlistentrieswithdynamicadaptersresult(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_roomlistservice(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_roommembersiterator(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_roommessageeventcontentwithoutrelation(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_roompowerlevels(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_roompreview(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_searchservice(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_secretsbundlewithuserid(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_sendattachmentjoinhandle(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_sendgalleryjoinhandle(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_sendhandle(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_sessionverificationcontroller(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_sessionverificationemoji(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_sqlitestorebuilder(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_syncservice(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_syncservicebuilder(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_taskhandle(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_threadlistservice(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_threadsummary(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_timeline(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_timelineevent(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_timelineeventfilter(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_timelineitem(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_useridentity(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_widgetdriver(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_clone_widgetdriverhandle(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * Constructors return a new object handle, which the caller owns until it is passed to the
     * matching free_. clientbuilder_new takes no argument besides the status.
     */
    external fun uniffi_matrix_sdk_ffi_fn_constructor_clientbuilder_new(uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * Single-argument constructors take their one input serialized in a RustBuffer, whatever its
     * Kotlin type.
     */
    external fun uniffi_matrix_sdk_ffi_fn_constructor_contentscanner_new(p0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_constructor_mediasource_from_json(p0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_constructor_mediasource_from_url(p0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_constructor_mediasource_unencrypted(p0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_constructor_passwordstrengthestimator_new(p0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_constructor_qrcodedata_from_bytes(p0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_constructor_secretsbundlewithuserid_from_database(p0: RustBuffer.ByValue, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue): Long
    /**
     * Takes three serialized arguments and reports failure through uniffi_out_err.
     */
    external fun uniffi_matrix_sdk_ffi_fn_constructor_secretsbundlewithuserid_from_str(p0: RustBuffer.ByValue, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_constructor_sqlitestorebuilder_new(p0: RustBuffer.ByValue, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * Each of the four filter constructors takes one serialized argument and returns a handle.
     * TimelineEventFilterInterface declares no methods, and apart from clone_ and free_, no
     * function here is named for timelineeventfilter.
     */
    external fun uniffi_matrix_sdk_ffi_fn_constructor_timelineeventfilter_exclude(p0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_constructor_timelineeventfilter_exclude_event_types(p0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_constructor_timelineeventfilter_include(p0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_constructor_timelineeventfilter_include_event_types(p0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * Each free_ releases one handle. After that, the same Long must not be passed to any
     * function, clone_ included.
     */
    external fun uniffi_matrix_sdk_ffi_fn_free_checkcodesender(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_client(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_clientbuilder(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_contentscanner(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_continuationmessagesender(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_encryption(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_grantloginwithqrcodehandler(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_homeservercapabilities(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_homeserverlogindetails(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_identityresethandle(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_inreplytodetails(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_knockrequestactions(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_lazytimelineitemprovider(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_loginwithqrcodehandler(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_mediafetcher(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_mediafilehandle(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_mediasource(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_notificationclient(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_notificationsettings(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_passwordstrengthestimator(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_qrcodedata(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_room(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_roomdirectorysearch(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_roomlist(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_roomlistdynamicentriescontroller(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_roomlistentrieswithdynamicadaptersresult(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_roomlistservice(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_roommembersiterator(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_roommessageeventcontentwithoutrelation(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_roompowerlevels(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_roompreview(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_searchservice(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_secretsbundlewithuserid(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_sendattachmentjoinhandle(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_sendgalleryjoinhandle(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_sendhandle(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_sessionverificationcontroller(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_sessionverificationemoji(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_sqlitestorebuilder(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_syncservice(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_syncservicebuilder(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_taskhandle(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_threadlistservice(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_threadsummary(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_timeline(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_timelineevent(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_timelineeventfilter(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_timelineitem(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_useridentity(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_widgetdriver(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_free_widgetdriverhandle(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    /**
     * Free functions take no object handle. content_without_relation_from_message returns an
     * object handle, as do the two message_event_content_ functions below. make_widget_driver and
     * parse_matrix_entity_from return serialized buffers instead.
     */
    external fun uniffi_matrix_sdk_ffi_fn_func_content_without_relation_from_message(p0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * p1 is a Boolean lowered to Byte: 1 for true, 0 for false.
     */
    external fun uniffi_matrix_sdk_ffi_fn_func_init_platform(p0: RustBuffer.ByValue, p1: Byte, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_func_make_widget_driver(p0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_func_message_event_content_from_markdown(p0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_func_message_event_content_new(p0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_func_parse_matrix_entity_from(p0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * Each function takes a JNA Structure of function pointers for one callback interface. Native
     * code may keep such a table for later calls. JNA therefore requires the structure and its
     * Callback objects to stay strongly referenced on the Kotlin side, because a native call
     * through a collected callback would jump into freed code.
     */
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_backupstatelistener(vtable: UniffiVTableCallbackInterfaceBackupStateListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_backupsteadystatelistener(vtable: UniffiVTableCallbackInterfaceBackupSteadyStateListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_calldeclinelistener(vtable: UniffiVTableCallbackInterfaceCallDeclineListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_clientdelegate(vtable: UniffiVTableCallbackInterfaceClientDelegate)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_clientsessiondelegate(vtable: UniffiVTableCallbackInterfaceClientSessionDelegate)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_enablerecoveryprogresslistener(vtable: UniffiVTableCallbackInterfaceEnableRecoveryProgressListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_generatedqrloginprogresslistener(vtable: UniffiVTableCallbackInterfaceGeneratedQrLoginProgressListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_grantgeneratedqrloginprogresslistener(vtable: UniffiVTableCallbackInterfaceGrantGeneratedQrLoginProgressListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_grantqrloginprogresslistener(vtable: UniffiVTableCallbackInterfaceGrantQrLoginProgressListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_identitystatuschangelistener(vtable: UniffiVTableCallbackInterfaceIdentityStatusChangeListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_ignoreduserslistener(vtable: UniffiVTableCallbackInterfaceIgnoredUsersListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_knockrequestslistener(vtable: UniffiVTableCallbackInterfaceKnockRequestsListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_livelocationslistener(vtable: UniffiVTableCallbackInterfaceLiveLocationsListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_mediapreviewconfiglistener(vtable: UniffiVTableCallbackInterfaceMediaPreviewConfigListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_notificationsettingsdelegate(vtable: UniffiVTableCallbackInterfaceNotificationSettingsDelegate)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_paginationstatuslistener(vtable: UniffiVTableCallbackInterfacePaginationStatusListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_profilelistener(vtable: UniffiVTableCallbackInterfaceProfileListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_progresswatcher(vtable: UniffiVTableCallbackInterfaceProgressWatcher)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_qrloginprogresslistener(vtable: UniffiVTableCallbackInterfaceQrLoginProgressListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_rawx509signer(vtable: UniffiVTableCallbackInterfaceRawX509Signer)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_rawx509verifier(vtable: UniffiVTableCallbackInterfaceRawX509Verifier)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_recoverystatelistener(vtable: UniffiVTableCallbackInterfaceRecoveryStateListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_roomaccountdatalistener(vtable: UniffiVTableCallbackInterfaceRoomAccountDataListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_roomdirectorysearchentrieslistener(vtable: UniffiVTableCallbackInterfaceRoomDirectorySearchEntriesListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_roominfolistener(vtable: UniffiVTableCallbackInterfaceRoomInfoListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_roomlistentrieslistener(vtable: UniffiVTableCallbackInterfaceRoomListEntriesListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_roomlistloadingstatelistener(vtable: UniffiVTableCallbackInterfaceRoomListLoadingStateListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_roomlistservicestatelistener(vtable: UniffiVTableCallbackInterfaceRoomListServiceStateListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_roomlistservicesyncindicatorlistener(vtable: UniffiVTableCallbackInterfaceRoomListServiceSyncIndicatorListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_searchservicepaginationstatelistener(vtable: UniffiVTableCallbackInterfaceSearchServicePaginationStateListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_searchserviceresultslistener(vtable: UniffiVTableCallbackInterfaceSearchServiceResultsListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_sendqueuelistener(vtable: UniffiVTableCallbackInterfaceSendQueueListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_sendqueueroomerrorlistener(vtable: UniffiVTableCallbackInterfaceSendQueueRoomErrorListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_sendqueueroomupdatelistener(vtable: UniffiVTableCallbackInterfaceSendQueueRoomUpdateListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_sessionverificationcontrollerdelegate(vtable: UniffiVTableCallbackInterfaceSessionVerificationControllerDelegate)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_spaceroomlistentrieslistener(vtable: UniffiVTableCallbackInterfaceSpaceRoomListEntriesListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_spaceroomlistpaginationstatelistener(vtable: UniffiVTableCallbackInterfaceSpaceRoomListPaginationStateListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_spaceroomlistspacelistener(vtable: UniffiVTableCallbackInterfaceSpaceRoomListSpaceListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_spaceservicejoinedspaceslistener(vtable: UniffiVTableCallbackInterfaceSpaceServiceJoinedSpacesListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_spaceservicespacefilterslistener(vtable: UniffiVTableCallbackInterfaceSpaceServiceSpaceFiltersListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_synclistenerv2(vtable: UniffiVTableCallbackInterfaceSyncListenerV2)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_syncnotificationlistener(vtable: UniffiVTableCallbackInterfaceSyncNotificationListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_syncservicestateobserver(vtable: UniffiVTableCallbackInterfaceSyncServiceStateObserver)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_threadlistentrieslistener(vtable: UniffiVTableCallbackInterfaceThreadListEntriesListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_threadlistpaginationstatelistener(vtable: UniffiVTableCallbackInterfaceThreadListPaginationStateListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_timelinelistener(vtable: UniffiVTableCallbackInterfaceTimelineListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_typingnotificationslistener(vtable: UniffiVTableCallbackInterfaceTypingNotificationsListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_unabletodecryptdelegate(vtable: UniffiVTableCallbackInterfaceUnableToDecryptDelegate)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_verificationstatelistener(vtable: UniffiVTableCallbackInterfaceVerificationStateListener)
    external fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_widgetcapabilitiesprovider(vtable: UniffiVTableCallbackInterfaceWidgetCapabilitiesProvider)
    /**
     * Each method_ function takes the object handle as ptr. Those without uniffi_out_err return a
     * Long future handle, to be driven by the rust_future_ functions of the method's result type,
     * which this signature doesn't show. Here p1 is a Byte.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_checkcodesender_send(ptr: Long, p1: Byte): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_account_data(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_avatar_url(ptr: Long): Long
    /**
     * Synchronous methods like this return their result directly, here as a serialized RustBuffer,
     * and report errors through uniffi_out_err.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_client_cached_avatar_url(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_client_await_room_remote_echo(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_clear_caches(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_create_room(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_delete_pusher(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_device_id(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_client_display_name(ptr: Long): Long
    /**
     * The flag goes over as a Byte, like every Boolean argument here.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_client_enable_all_send_queues(ptr: Long, p1: Byte): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_encryption(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_fetch_media_preview_config(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_get_dm_room(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_client_get_dm_rooms(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * p1 is a Long, the form that object and callback arguments take at this boundary, unlike the
     * buffers used for strings and records.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_client_get_media_content(ptr: Long, p1: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_get_media_fetcher(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * Mixes the three argument forms: a Long handle, serialized buffers and one Byte flag. Their
     * order must match the native declaration exactly, since JNA checks nothing.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_client_get_media_file(ptr: Long, p1: Long, p2: RustBuffer.ByValue, p3: RustBuffer.ByValue, p4: Byte, p5: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_get_media_thumbnail(ptr: Long, p1: Long, p2: Long, p3: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_get_notification_settings(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_get_profile(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_get_recently_visited_rooms(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_get_room(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_client_get_room_preview_from_room_alias(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_get_room_preview_from_room_id(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_get_session_verification_controller(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_get_store_sizes(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_get_url(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_homeserver(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_client_homeserver_login_details(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_ignore_user(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_ignored_users(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_join_room_by_id(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_join_room_by_id_or_alias(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_knock(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue, p3: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_login(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue, p3: RustBuffer.ByValue, p4: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_logout(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_new_grant_login_with_qr_code_handler(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_new_login_with_qr_code_handler(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_notification_client(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * The handler goes over as a Long handle, and the call starts a future.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_client_register_notification_handler(ptr: Long, p1: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_remove_avatar(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_request_openid_token(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_restore_session(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_rooms(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_client_search_service(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_session(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_client_set_account_data(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_set_display_name(ptr: Long, p1: RustBuffer.ByValue): Long
    /**
     * Synchronous despite being a setter. It takes the delegate serialized in a buffer rather than
     * as a bare handle, and returns a buffer.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_client_set_delegate(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_client_set_invite_avatars_display_policy(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_set_media_preview_display_policy(ptr: Long, p1: RustBuffer.ByValue): Long
    /**
     * Seven arguments, of which only p7 is a Byte and the rest are buffers. A swapped pair of
     * buffers would still compile and bind.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_client_set_pusher(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue, p3: RustBuffer.ByValue, p4: RustBuffer.ByValue, p5: RustBuffer.ByValue, p6: RustBuffer.ByValue, p7: Byte): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_set_utd_delegate(ptr: Long, p1: Long): Long
    /**
     * Subscriptions take the listener as a Long handle. Synchronous ones like this return a Long
     * at once, while those without uniffi_out_err return a future.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_client_subscribe_to_ignored_users(ptr: Long, p1: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_subscribe_to_media_preview_config(ptr: Long, p1: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_subscribe_to_room_info(ptr: Long, p1: RustBuffer.ByValue, p2: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_subscribe_to_send_queue_status(ptr: Long, p1: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_subscribe_to_send_queue_updates(ptr: Long, p1: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_sync_once_v2(ptr: Long, p1: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_sync_service(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_tile_server(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_track_recently_visited_room(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_unignore_user(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_upload_avatar(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_upload_media(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue, p3: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_client_user_id(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * Each builder method takes the builder handle and returns a Long handle for the next step.
     * All of them are synchronous except build, which returns a future.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_clientbuilder_add_root_certificates(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_clientbuilder_auto_enable_backups(ptr: Long, p1: Byte, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_clientbuilder_auto_enable_cross_signing(ptr: Long, p1: Byte, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * p1 uses the RustBuffer class of the uniffi.matrix_sdk package, so a buffer built with this
     * package's RustBuffer class won't compile here.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_clientbuilder_backup_download_strategy(ptr: Long, p1: uniffi.matrix_sdk.RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_clientbuilder_build(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_clientbuilder_cross_process_lock_config(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * p1 uses the uniffi.matrix_sdk_crypto RustBuffer class, as does room_key_recipient_strategy
     * further down.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_clientbuilder_decryption_settings(ptr: Long, p1: uniffi.matrix_sdk_crypto.RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_clientbuilder_disable_automatic_token_refresh(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_clientbuilder_disable_built_in_root_certificates(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_clientbuilder_disable_ssl_verification(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * p1 uses the uniffi.matrix_sdk_base RustBuffer class, the only place here where that
     * package's buffer appears.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_clientbuilder_dm_room_definition(ptr: Long, p1: uniffi.matrix_sdk_base.RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_clientbuilder_enable_share_history_on_invite(ptr: Long, p1: Byte, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_clientbuilder_homeserver_url(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_clientbuilder_in_memory_store(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_clientbuilder_proxy(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_clientbuilder_request_config(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_clientbuilder_room_key_recipient_strategy(ptr: Long, p1: uniffi.matrix_sdk_crypto.RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_clientbuilder_server_name(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_clientbuilder_server_name_or_homeserver_url(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_clientbuilder_session_paths(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * Kotlin delegate objects cross as Long handles from a UniffiHandleMap. Each Clone callback
     * from the native side adds a handle, and each Free callback removes one.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_clientbuilder_set_session_delegate(ptr: Long, p1: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_clientbuilder_sliding_sync_version_builder(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_clientbuilder_sqlite_store(ptr: Long, p1: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_clientbuilder_system_is_memory_constrained(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * Two flags, both passed as Bytes.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_clientbuilder_threads_enabled(ptr: Long, p1: Byte, p2: Byte, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_clientbuilder_user_agent(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_clientbuilder_username(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * The signer crosses as a Long handle. Its callback returns data through a RustBuffer
     * out-return, unlike the Pointer used by the verifier passed in the next function.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_clientbuilder_with_raw_x509_signer(ptr: Long, p1: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_clientbuilder_with_raw_x509_verifier(ptr: Long, p1: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_clientbuilder_with_search_index_store(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * p1 is a Long handle, and the scan itself runs as a future.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_contentscanner_scan(ptr: Long, p1: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_continuationmessagesender_cancel(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_continuationmessagesender_confirm(ptr: Long, p1: RustBuffer.ByValue): Long
    /**
     * The three state getters here are synchronous and return a serialized value. Each has a
     * _listener companion that takes a Long handle and returns a Long at once.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_encryption_backup_state(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_encryption_backup_state_listener(ptr: Long, p1: Long, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * A Byte flag, then a buffer, then a Long handle, in that order.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_encryption_enable_recovery(ptr: Long, p1: Byte, p2: RustBuffer.ByValue, p3: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_encryption_has_devices_to_verify_against(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_encryption_import_secrets_bundle(ptr: Long, p1: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_encryption_is_dehydrated_device_supported(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_encryption_is_last_device(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_encryption_recover(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_encryption_recover_and_fix_backup(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_encryption_recover_and_reset(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_encryption_recovery_state(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_encryption_recovery_state_listener(ptr: Long, p1: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_encryption_rehydrate_dehydrated_device(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_encryption_reset_identity(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_encryption_reset_recovery_key(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_encryption_start_dehydrated_devices(ptr: Long, p1: RustBuffer.ByValue): Long
    /**
     * p2 is a Boolean passed as a Byte, and the lookup runs as a future.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_encryption_user_identity(ptr: Long, p1: RustBuffer.ByValue, p2: Byte): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_encryption_verification_state(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_encryption_verification_state_listener(ptr: Long, p1: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_encryption_wait_for_backup_upload_steady_state(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_encryption_wait_for_e2ee_initialization_tasks(ptr: Long): Long
    /**
     * generate takes one Long and scan takes two. loginwithqrcodehandler below has the same
     * shapes.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_grantloginwithqrcodehandler_generate(ptr: Long, p1: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_grantloginwithqrcodehandler_scan(ptr: Long, p1: Long, p2: Long): Long
    /**
     * All eight homeservercapabilities methods are asynchronous and take only the handle, even the
     * plain capability queries.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_homeservercapabilities_can_change_avatar(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_homeservercapabilities_can_change_displayname(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_homeservercapabilities_can_change_password(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_homeservercapabilities_can_change_thirdparty_ids(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_homeservercapabilities_can_get_login_token(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_homeservercapabilities_extended_profile_fields(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_homeservercapabilities_forgets_room_when_leaving(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_homeservercapabilities_refresh(ptr: Long): Long
    /**
     * Returns a Byte for a Boolean: 0 means false and 1 means true.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_homeserverlogindetails_supports_oidc_login(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Byte
    external fun uniffi_matrix_sdk_ffi_fn_method_homeserverlogindetails_supports_password_login(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Byte
    external fun uniffi_matrix_sdk_ffi_fn_method_homeserverlogindetails_url(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * auth_type is a synchronous read, while cancel and reset return futures.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_identityresethandle_auth_type(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_identityresethandle_cancel(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_identityresethandle_reset(ptr: Long, p1: RustBuffer.ByValue): Long
    /**
     * Both reads are synchronous and return serialized values.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_inreplytodetails_event(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_inreplytodetails_event_id(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_knockrequestactions_accept(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_knockrequestactions_decline(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_knockrequestactions_decline_and_ban(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_knockrequestactions_mark_as_seen(ptr: Long): Long
    /**
     * All three provider reads are synchronous. get_shields takes one Byte flag.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_lazytimelineitemprovider_contains_only_emojis(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Byte
    external fun uniffi_matrix_sdk_ffi_fn_method_lazytimelineitemprovider_get_send_handle(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_lazytimelineitemprovider_get_shields(ptr: Long, p1: Byte, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_loginwithqrcodehandler_generate(ptr: Long, p1: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_loginwithqrcodehandler_scan(ptr: Long, p1: Long, p2: Long): Long
    /**
     * Takes the handle and three Longs, and returns a future.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_mediafetcher_fetch_media_thumbnail(ptr: Long, p1: Long, p2: Long, p3: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_mediafilehandle_path(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * Synchronous: takes a buffer and returns a Byte Boolean.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_mediafilehandle_persist(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Byte
    external fun uniffi_matrix_sdk_ffi_fn_method_mediasource_to_json(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_mediasource_url(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * get_notification and get_notifications return futures, while get_room below reads
     * synchronously.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_notificationclient_get_notification(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_notificationclient_get_notifications(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_notificationclient_get_room(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * All notificationsettings methods are asynchronous except set_delegate. Flags such as
     * is_call_enabled still return a future, not a Byte.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_can_homeserver_push_encrypted_event_to_device(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_contains_keywords_rules(ptr: Long): Long
    /**
     * Two Byte flags after the handle.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_get_default_room_notification_mode(ptr: Long, p1: Byte, p2: Byte): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_get_raw_push_rules(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_get_room_notification_settings(ptr: Long, p1: RustBuffer.ByValue, p2: Byte, p3: Byte): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_get_rooms_with_user_defined_rules(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_get_user_defined_room_notification_mode(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_is_call_enabled(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_is_invite_for_me_enabled(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_is_room_mention_enabled(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_is_user_mention_enabled(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_restore_default_room_notification_mode(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_call_enabled(ptr: Long, p1: Byte): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_custom_push_rule(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue, p3: RustBuffer.ByValue, p4: RustBuffer.ByValue): Long
    /**
     * Two Byte flags and then a buffer.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_default_room_notification_mode(ptr: Long, p1: Byte, p2: Byte, p3: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_delegate(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_invite_for_me_enabled(ptr: Long, p1: Byte): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_room_mention_enabled(ptr: Long, p1: Byte): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_room_notification_mode(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_unmute_room(ptr: Long, p1: RustBuffer.ByValue, p2: Byte, p3: Byte): Long
    /**
     * Synchronous: takes two buffers and returns a serialized estimate.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_passwordstrengthestimator_estimate(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * All qrcodedata reads are synchronous. intent returns the uniffi.matrix_sdk_crypto RustBuffer
     * class, while the others return this package's class.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_qrcodedata_base_url(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_qrcodedata_intent(ptr: Long, uniffi_out_err: UniffiRustCallStatus): uniffi.matrix_sdk_crypto.RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_qrcodedata_server_name(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * The serialized output of to_bytes has the same buffer form that qrcodedata_from_bytes takes
     * as input.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_qrcodedata_to_bytes(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * Room methods mostly return futures. The synchronous ones are avatar_url, display_name,
     * enable_send_queue, id, is_encrypted, membership, subscribe_to_room_info_updates,
     * subscribe_to_typing_notifications and thread_list_service. p1 here uses the
     * uniffi.matrix_sdk RustBuffer class.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_room_apply_power_level_changes(ptr: Long, p1: uniffi.matrix_sdk.RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_avatar_url(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_room_ban_user(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_clear_composer_draft(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_decline_call(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_discard_room_key(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_display_name(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * p2 is a Long handle passed after a buffer.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_room_edit(ptr: Long, p1: RustBuffer.ByValue, p2: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_enable_encryption(ptr: Long): Long
    /**
     * Synchronous and returns nothing. The flag is a Byte.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_room_enable_send_queue(ptr: Long, p1: Byte, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_method_room_fetch_thread_subscription(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_get_power_levels(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_id(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * A buffer and then a Long, the same shape as withdraw_verification_and_resend.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_room_ignore_device_trust_and_resend(ptr: Long, p1: RustBuffer.ByValue, p2: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_ignore_user(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_invite_user_by_id(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_inviter(ptr: Long): Long
    /**
     * Synchronous Byte Boolean: 0 means false and 1 means true.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_room_is_encrypted(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Byte
    external fun uniffi_matrix_sdk_ffi_fn_method_room_join(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_kick_user(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_latest_event(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_leave(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_load_composer_draft(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_mark_as_read(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_matrix_to_event_permalink(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_member(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_member_avatar_url(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_member_display_name(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_members(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_members_no_sync(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_membership(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_room_remove_avatar(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_report_content(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_report_room(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_reset_power_levels(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_room_events_debug_string(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_room_info(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_save_composer_draft(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_send_live_location(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_send_raw(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_send_single_receipt(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_send_state_event_raw(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue, p3: RustBuffer.ByValue): Long
    /**
     * A Byte flag first and a buffer second. set_is_low_priority has the same order.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_room_set_is_favourite(ptr: Long, p1: Byte, p2: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_set_is_low_priority(ptr: Long, p1: Byte, p2: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_set_name(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_set_own_member_display_name(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_set_thread_subscription(ptr: Long, p1: RustBuffer.ByValue, p2: Byte): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_set_topic(ptr: Long, p1: RustBuffer.ByValue): Long
    /**
     * p1 is a Long, and the call returns a future.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_room_start_live_location_share(ptr: Long, p1: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_stop_live_location_share(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_call_decline_events(ptr: Long, p1: RustBuffer.ByValue, p2: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_knock_requests(ptr: Long, p1: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_room_info_updates(ptr: Long, p1: Long, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * Synchronous subscription. The listener is reached through the TypingNotificationsListener
     * callback, which receives its user ids as one buffer.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_typing_notifications(ptr: Long, p1: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_suggested_role_for_user(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_thread_list_service(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * Both timeline and timeline_with_configuration return futures, not timeline handles directly.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_room_timeline(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_timeline_with_configuration(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_typing_notice(ptr: Long, p1: Byte): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_unban_user(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_update_canonical_alias(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_update_history_visibility(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_update_join_rules(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_update_power_levels_for_users(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_upload_avatar(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue, p3: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_room_withdraw_verification_and_resend(ptr: Long, p1: RustBuffer.ByValue, p2: Long): Long
    /**
     * search mixes buffers with one Int, p2, between them.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_roomdirectorysearch_is_at_last_page(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_roomdirectorysearch_loaded_pages(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_roomdirectorysearch_next_page(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_roomdirectorysearch_results(ptr: Long, p1: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_roomdirectorysearch_search(ptr: Long, p1: RustBuffer.ByValue, p2: Int, p3: RustBuffer.ByValue): Long
    /**
     * Returns a handle whose controller and entries_stream methods, below, each return a further
     * Long handle.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_roomlist_entries_with_dynamic_adapters(ptr: Long, p1: Int, p2: Long, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * Synchronous: takes a Long and returns a serialized state.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_roomlist_loading_state(ptr: Long, p1: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_roomlist_room(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * The paging calls return nothing, and set_filter returns a Byte Boolean.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_roomlistdynamicentriescontroller_add_one_page(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_method_roomlistdynamicentriescontroller_reset_to_one_page(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_method_roomlistdynamicentriescontroller_set_filter(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Byte
    external fun uniffi_matrix_sdk_ffi_fn_method_roomlistentrieswithdynamicadaptersresult_controller(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_roomlistentrieswithdynamicadaptersresult_entries_stream(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * all_rooms and subscribe_to_rooms return futures. room, state and sync_indicator are
     * synchronous.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_roomlistservice_all_rooms(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_roomlistservice_room(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_roomlistservice_state(ptr: Long, p1: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_roomlistservice_subscribe_to_rooms(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_roomlistservice_sync_indicator(ptr: Long, p1: Int, p2: Int, p3: Long, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * len returns an Int, and next_chunk takes an Int and returns a serialized chunk.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_roommembersiterator_len(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Int
    external fun uniffi_matrix_sdk_ffi_fn_method_roommembersiterator_next_chunk(ptr: Long, p1: Int, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * Returns a new Long handle. It and ptr are separate handles, so each is freed on its own.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_roommessageeventcontentwithoutrelation_with_mentions(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * All roompowerlevels methods are synchronous, and the can_ queries return Byte Booleans. The
     * own_user variants take no user id. The send_message and send_state variants take the event
     * type in the uniffi.ruma_events RustBuffer class.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_ban(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Byte
    external fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_invite(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Byte
    external fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_kick(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Byte
    external fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_pin_unpin(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Byte
    external fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_redact_other(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Byte
    external fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_redact_own(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Byte
    external fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_send_message(ptr: Long, p1: uniffi.ruma_events.RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Byte
    external fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_send_state(ptr: Long, p1: uniffi.ruma_events.RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Byte
    external fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_trigger_room_notification(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Byte
    external fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_ban(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Byte
    external fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_invite(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Byte
    external fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_kick(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Byte
    external fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_pin_unpin(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Byte
    external fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_redact_other(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Byte
    external fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_redact_own(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Byte
    external fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_send_message(ptr: Long, p1: RustBuffer.ByValue, p2: uniffi.ruma_events.RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Byte
    external fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_send_state(ptr: Long, p1: RustBuffer.ByValue, p2: uniffi.ruma_events.RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Byte
    external fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_trigger_room_notification(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Byte
    /**
     * The three remaining reads return serialized buffers.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_events(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_user_power_levels(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_values(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * forget, inviter and leave return futures, and info reads synchronously.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_roompreview_forget(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_roompreview_info(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_roompreview_inviter(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_roompreview_leave(ptr: Long): Long
    /**
     * paginate and subscribe_to_results return futures. pagination_state and
     * subscribe_to_pagination_state_updates are synchronous, and the former returns the
     * uniffi.matrix_sdk_ui RustBuffer class.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_searchservice_paginate(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_searchservice_pagination_state(ptr: Long, uniffi_out_err: UniffiRustCallStatus): uniffi.matrix_sdk_ui.RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_searchservice_set_query(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_searchservice_subscribe_to_pagination_state_updates(ptr: Long, p1: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_searchservice_subscribe_to_results(ptr: Long, p1: Long): Long
    /**
     * Synchronous Byte Boolean.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_secretsbundlewithuserid_contains_backup_key(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Byte
    /**
     * In TimelineInterface, sendGallery returns SendGalleryJoinHandle and the other five
     * attachment senders return SendAttachmentJoinHandle. Both cancel and join are asynchronous
     * for both handle types.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_sendattachmentjoinhandle_cancel(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_sendattachmentjoinhandle_join(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_sendgalleryjoinhandle_cancel(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_sendgalleryjoinhandle_join(ptr: Long): Long
    /**
     * abort and try_resend both return futures.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_sendhandle_abort(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_sendhandle_try_resend(ptr: Long): Long
    /**
     * All sessionverificationcontroller methods are asynchronous except set_delegate, which is
     * synchronous and returns nothing.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_sessionverificationcontroller_accept_verification_request(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_sessionverificationcontroller_acknowledge_verification_request(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_sessionverificationcontroller_approve_verification(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_sessionverificationcontroller_cancel_verification(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_sessionverificationcontroller_decline_verification(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_sessionverificationcontroller_request_device_verification(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_sessionverificationcontroller_request_user_verification(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_sessionverificationcontroller_set_delegate(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_method_sessionverificationcontroller_start_sas_verification(ptr: Long): Long
    /**
     * Both emoji reads are synchronous and return serialized strings.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_sessionverificationemoji_description(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_sessionverificationemoji_symbol(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * A builder like clientbuilder: each call is synchronous and returns a Long handle for the
     * next step. cache_size, journal_size_limit and pool_max_size take a RustBuffer rather than a
     * number.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_sqlitestorebuilder_cache_size(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_sqlitestorebuilder_journal_size_limit(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_sqlitestorebuilder_key(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_sqlitestorebuilder_passphrase(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_sqlitestorebuilder_pool_max_size(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_sqlitestorebuilder_system_is_memory_constrained(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * start, stop and expire_sessions return futures. state and room_list_service are synchronous
     * and return Longs.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_syncservice_expire_sessions(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_syncservice_room_list_service(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_syncservice_start(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_syncservice_state(ptr: Long, p1: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_syncservice_stop(ptr: Long): Long
    /**
     * finish returns a future, while the two with_ calls synchronously return the next builder
     * handle.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_syncservicebuilder_finish(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_syncservicebuilder_with_offline_mode(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_syncservicebuilder_with_share_pos(ptr: Long, p1: Byte, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * TimelineInterface's addListener and subscribeToBackPaginationStatus return TaskHandle. Here
     * cancel is synchronous and returns nothing, and is_finished returns a Byte Boolean.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_taskhandle_cancel(ptr: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_matrix_sdk_ffi_fn_method_taskhandle_is_finished(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Byte
    /**
     * items, pagination_state and both subscriptions are synchronous, while paginate and reset
     * return futures.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_threadlistservice_items(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_threadlistservice_paginate(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_threadlistservice_pagination_state(ptr: Long, uniffi_out_err: UniffiRustCallStatus): uniffi.matrix_sdk_ui.RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_threadlistservice_reset(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_threadlistservice_subscribe_to_items_updates(ptr: Long, p1: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_threadlistservice_subscribe_to_pagination_state_updates(ptr: Long, p1: Long, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * num_replies returns a Long, and latest_event returns a buffer.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_threadsummary_latest_event(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_threadsummary_num_replies(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * The timeline functions back TimelineInterface. The eight non-suspend Kotlin functions match
     * the eight timeline_ externals that take uniffi_out_err. Here p1 is the TimelineListener as a
     * Long handle, and the future carries the TaskHandle that addListener returns.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_timeline_add_listener(ptr: Long, p1: Long): Long
    /**
     * Synchronous. The nullable RoomMessageEventContentWithoutRelation result comes back
     * serialized in a buffer rather than as a bare handle.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_timeline_create_message_content(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * p3 is maxSelections, a UByte lowered to Byte: 255 arrives here as -1, and the native side
     * reads the same bits as 255.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_timeline_create_poll(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue, p3: Byte, p4: RustBuffer.ByValue): Long
    /**
     * Both the id and the new content travel as buffers.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_timeline_edit(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_timeline_end_poll(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_timeline_fetch_details_for_event(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_timeline_fetch_members(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_timeline_get_event_timeline_item_by_event_id(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_timeline_latest_event_id(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_timeline_load_reply_details(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_timeline_mark_as_read(ptr: Long, p1: RustBuffer.ByValue): Long
    /**
     * numEvents is a UShort passed as Short: 40000 goes over as -25536 and is read natively as
     * 40000. paginate_forwards does the same.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_timeline_paginate_backwards(ptr: Long, p1: Short): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_timeline_paginate_forwards(ptr: Long, p1: Short): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_timeline_pin_event(ptr: Long, p1: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_timeline_redact_event(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue): Long
    /**
     * Synchronous and returns nothing. The session id list goes over in one buffer.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_timeline_retry_decryption(ptr: Long, p1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus)
    /**
     * p1 is the message content as a Long object handle, unlike the buffers used for plain
     * records.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_timeline_send(ptr: Long, p1: Long): Long
    /**
     * The attachment senders are the only synchronous timeline sends. Each returns a join handle
     * at once, and TimelineInterface declares RoomException for them rather than ClientException.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_timeline_send_audio(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_timeline_send_file(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_timeline_send_gallery(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * Three buffers: the upload parameters, the nullable source and the image info. send_video has
     * the same shape.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_timeline_send_image(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue, p3: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * All six arguments travel as buffers, including zoomLevel, which TimelineInterface declares
     * as UByte?. A nullable value needs room to mark its absence, and a bare Byte has none.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_timeline_send_location(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue, p3: RustBuffer.ByValue, p4: RustBuffer.ByValue, p5: RustBuffer.ByValue, p6: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_timeline_send_poll_response(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_timeline_send_read_receipt(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue): Long
    /**
     * A Long message handle and then the event id buffer, so the handle comes first here.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_timeline_send_reply(ptr: Long, p1: Long, p2: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_timeline_send_video(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue, p3: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * The third buffer carries the waveform, a list of floats.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_timeline_send_voice_message(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue, p3: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * A Long message handle and then a buffer for the nullable reason.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_timeline_send_with_extra_content(ptr: Long, p1: Long, p2: RustBuffer.ByValue): Long
    /**
     * p1 is the PaginationStatusListener handle. Its statuses come back through a callback typed
     * with the uniffi.matrix_sdk RustBuffer class.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_timeline_subscribe_to_back_pagination_status(ptr: Long, p1: Long): Long
    /**
     * The id and the key travel as buffers. toggle_reaction_with_extra_content adds a third buffer
     * for the reason.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_timeline_toggle_reaction(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_timeline_toggle_reaction_with_extra_content(ptr: Long, p1: RustBuffer.ByValue, p2: RustBuffer.ByValue, p3: RustBuffer.ByValue): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_timeline_unpin_event(ptr: Long, p1: RustBuffer.ByValue): Long
    /**
     * All four timelineevent reads are synchronous. timestamp returns a Long for
     * TimelineEventInterface's ULong, so a value at or above 2^63 shows as negative until
     * toULong() is applied.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_timelineevent_content(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_timelineevent_event_id(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_timelineevent_sender_id(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_timelineevent_timestamp(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * as_event and as_virtual return buffers because their Kotlin results are nullable. unique_id
     * returns the TimelineUniqueId record as a buffer.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_timelineitem_as_event(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_timelineitem_as_virtual(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_timelineitem_fmt_debug(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_timelineitem_unique_id(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * The three reads are synchronous, while pin and withdraw_verification return futures.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_useridentity_has_verification_violation(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Byte
    external fun uniffi_matrix_sdk_ffi_fn_method_useridentity_is_verified(ptr: Long, uniffi_out_err: UniffiRustCallStatus): Byte
    external fun uniffi_matrix_sdk_ffi_fn_method_useridentity_master_key(ptr: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun uniffi_matrix_sdk_ffi_fn_method_useridentity_pin(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_useridentity_withdraw_verification(ptr: Long): Long
    /**
     * Takes two Longs after the handle and returns a future.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_widgetdriver_run(ptr: Long, p1: Long, p2: Long): Long
    /**
     * recv and send both return futures, and send takes its payload as a buffer.
     */
    external fun uniffi_matrix_sdk_ffi_fn_method_widgetdriverhandle_recv(ptr: Long): Long
    external fun uniffi_matrix_sdk_ffi_fn_method_widgetdriverhandle_send(ptr: Long, p1: RustBuffer.ByValue): Long
}
