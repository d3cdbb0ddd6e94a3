/*
 * Loads the livekit_uniffi native library, or the one the override property names, and binds this
 * object's external functions to it. The first access to UniffiLib registers every function and
 * hands over the four callback vtables, so native code can call Kotlin delegates from then on.
 * Data crosses as RustBuffers owned by the native allocator, objects as Long handles, and async
 * calls as future handles driven by poll, then complete, then free. Calls that take a
 * UniffiRustCallStatus report failure there instead of throwing.
 */
package io.livekit.uniffi

import app.datatrack.CleanerFactory
import app.datatrack.HandlerRunnable
import com.sun.jna.Native

/**
 * The native library of LiveKit's data tracks. The system property
 * uniffi.component.<componentName>.libraryOverride names another library instead.
 */
@Synchronized
internal fun findLibraryName(componentName: String): String {
    // The property is read here, but this only runs when the init block registers the library, so
    // it must be set before UniffiLib is first touched; its value is returned unchecked.
    val libOverride = System.getProperty("uniffi.component.$componentName.libraryOverride")
    if (libOverride != null) {
        return libOverride
    }
    // JNA turns this base name into the platform's file name, such as liblivekit_uniffi.so on
    // Android.
    return "livekit_uniffi"
}

/**
 * Direct JNA mapping of the livekit_uniffi native library. Each external function binds to the
 * exported symbol of the same name when the object is first used, and the callback vtables are
 * handed to the library then. Every call that can fail ends with a status the caller checks.
 */
object UniffiLib {
    /**
     * The same object, for callers that reach it the way Java does.
     */
    val INSTANCE: UniffiLib
        get() = this

    /**
     * Frees the native side of objects that were never closed, once they are unreachable.
     */
    val CLEANER: HandlerRunnable by lazy(CleanerFactory.INSTANCE)

    /**
     * Lets Java call this as a static method, UniffiLib.cleaner().
     */
    @JvmStatic
    fun cleaner(): HandlerRunnable = CLEANER

    /**
     * Runs once, on first access, before any external function can be used; registering comes
     * first because the vtable calls below are external functions too.
     */
    init {
        // Binds each external fun to the exported symbol of the same name; if the library can't be
        // loaded, JNA throws and the object fails to initialise.
        Native.register(UniffiLib::class.java, findLibraryName("livekit_uniffi"))
        // Native code calls through these function pointers after this returns, so the VTABLE
        // values must stay reachable, since JNA drops a callback's native stub once its Kotlin
        // object is collected.
        uniffi_livekit_uniffi_fn_init_callback_vtable_incomingdatastreammanagerdelegate(IncomingDataStreamManagerVTable.VTABLE)
        uniffi_livekit_uniffi_fn_init_callback_vtable_outgoingdatastreammanagerdelegate(OutgoingDataStreamManagerVTable.VTABLE)
        uniffi_livekit_uniffi_fn_init_callback_vtable_remotedatatrackmanagerdelegate(RemoteDataTrackManagerVTable.VTABLE)
        uniffi_livekit_uniffi_fn_init_callback_vtable_remoteparticipantregistrydelegate(RemoteParticipantRegistryVTable.VTABLE)
    }

    external fun uniffi_livekit_uniffi_fn_init_callback_vtable_incomingdatastreammanagerdelegate(vtable: UniffiVTableCallbackInterfaceIncomingDataStreamManagerDelegate)
    external fun uniffi_livekit_uniffi_fn_init_callback_vtable_outgoingdatastreammanagerdelegate(vtable: UniffiVTableCallbackInterfaceOutgoingDataStreamManagerDelegate)
    external fun uniffi_livekit_uniffi_fn_init_callback_vtable_remotedatatrackmanagerdelegate(vtable: UniffiVTableCallbackInterfaceRemoteDataTrackManagerDelegate)
    external fun uniffi_livekit_uniffi_fn_init_callback_vtable_remoteparticipantregistrydelegate(vtable: UniffiVTableCallbackInterfaceRemoteParticipantRegistryDelegate)

    /**
     * A buffer's memory belongs to the native allocator, so each one must go back through
     * rustbuffer_free exactly once.
     */
    external fun ffi_livekit_uniffi_rustbuffer_alloc(size: Long, status: UniffiRustCallStatus): RustBuffer.ByValue
    external fun ffi_livekit_uniffi_rustbuffer_free(buf: RustBuffer.ByValue, status: UniffiRustCallStatus)

    /**
     * Native code calls the continuation with callbackData; the caller polls until ready, then
     * calls the matching complete once for the result and status, then free. The suffix picks the
     * result type.
     */
    external fun ffi_livekit_uniffi_rust_future_poll_rust_buffer(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long)
    external fun ffi_livekit_uniffi_rust_future_complete_rust_buffer(handle: Long, status: UniffiRustCallStatus): RustBuffer.ByValue
    external fun ffi_livekit_uniffi_rust_future_free_rust_buffer(handle: Long)
    external fun ffi_livekit_uniffi_rust_future_poll_u64(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long)
    /**
     * The u64 arrives as a signed Long, so a value above Long.MAX_VALUE reads negative until taken
     * with toULong().
     */
    external fun ffi_livekit_uniffi_rust_future_complete_u64(handle: Long, status: UniffiRustCallStatus): Long
    external fun ffi_livekit_uniffi_rust_future_free_u64(handle: Long)
    external fun ffi_livekit_uniffi_rust_future_poll_void(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long)
    external fun ffi_livekit_uniffi_rust_future_complete_void(handle: Long, status: UniffiRustCallStatus)
    external fun ffi_livekit_uniffi_rust_future_free_void(handle: Long)

    /**
     * Gives a second handle to the same native object; each handle, from clone or a constructor,
     * is freed once.
     */
    external fun uniffi_livekit_uniffi_fn_clone_localdatatrack(handle: Long, status: UniffiRustCallStatus): Long
    external fun uniffi_livekit_uniffi_fn_free_localdatatrack(handle: Long, status: UniffiRustCallStatus)
    external fun uniffi_livekit_uniffi_fn_method_localdatatrack_try_push(handle: Long, frame: RustBuffer.ByValue, status: UniffiRustCallStatus)

    external fun uniffi_livekit_uniffi_fn_clone_localdatatrackmanager(handle: Long, status: UniffiRustCallStatus): Long
    external fun uniffi_livekit_uniffi_fn_free_localdatatrackmanager(handle: Long, status: UniffiRustCallStatus)
    /**
     * The delegate goes in as its Kotlin handle and encryption as a serialized buffer; the result
     * is the new manager's handle.
     */
    external fun uniffi_livekit_uniffi_fn_constructor_localdatatrackmanager_new(delegate: Long, encryption: RustBuffer.ByValue, status: UniffiRustCallStatus): Long
    external fun uniffi_livekit_uniffi_fn_method_localdatatrackmanager_handle_sfu_publish_response(handle: Long, response: RustBuffer.ByValue, status: UniffiRustCallStatus)
    external fun uniffi_livekit_uniffi_fn_method_localdatatrackmanager_handle_sfu_request_response(handle: Long, response: RustBuffer.ByValue, status: UniffiRustCallStatus)
    /**
     * Takes no status: it returns a future handle, and a failure shows up at the complete step.
     */
    external fun uniffi_livekit_uniffi_fn_method_localdatatrackmanager_publish_responses_for_sync_state(handle: Long): Long
    external fun uniffi_livekit_uniffi_fn_method_localdatatrackmanager_publish_track(handle: Long, options: RustBuffer.ByValue): Long
    external fun uniffi_livekit_uniffi_fn_method_localdatatrackmanager_republish_tracks(handle: Long, status: UniffiRustCallStatus)

    external fun uniffi_livekit_uniffi_fn_clone_remotedatatrack(handle: Long, status: UniffiRustCallStatus): Long
    external fun uniffi_livekit_uniffi_fn_free_remotedatatrack(handle: Long, status: UniffiRustCallStatus)
    external fun uniffi_livekit_uniffi_fn_method_remotedatatrack_info(handle: Long, status: UniffiRustCallStatus): RustBuffer.ByValue
    external fun uniffi_livekit_uniffi_fn_method_remotedatatrack_subscribe_with_options(handle: Long, options: RustBuffer.ByValue): Long

    external fun uniffi_livekit_uniffi_fn_free_remotedatastream(handle: Long, status: UniffiRustCallStatus)

    external fun uniffi_livekit_uniffi_fn_clone_remotedatatrackmanager(handle: Long, status: UniffiRustCallStatus): Long
    external fun uniffi_livekit_uniffi_fn_free_remotedatatrackmanager(handle: Long, status: UniffiRustCallStatus)
    external fun uniffi_livekit_uniffi_fn_constructor_remotedatatrackmanager_new(delegate: Long, decryption: RustBuffer.ByValue, status: UniffiRustCallStatus): Long
    external fun uniffi_livekit_uniffi_fn_method_remotedatatrackmanager_handle_packet_received(handle: Long, packet: RustBuffer.ByValue, status: UniffiRustCallStatus)
    external fun uniffi_livekit_uniffi_fn_method_remotedatatrackmanager_handle_sfu_join_response(handle: Long, response: RustBuffer.ByValue, status: UniffiRustCallStatus)
    external fun uniffi_livekit_uniffi_fn_method_remotedatatrackmanager_handle_sfu_participant_update(handle: Long, update: RustBuffer.ByValue, identities: RustBuffer.ByValue, status: UniffiRustCallStatus)
    external fun uniffi_livekit_uniffi_fn_method_remotedatatrackmanager_handle_subscriber_handles(handle: Long, update: RustBuffer.ByValue, status: UniffiRustCallStatus)
    external fun uniffi_livekit_uniffi_fn_method_remotedatatrackmanager_resend_subscription_updates(handle: Long, status: UniffiRustCallStatus)

    external fun uniffi_livekit_uniffi_fn_free_remoteparticipantregistry(handle: Long, status: UniffiRustCallStatus)
}
