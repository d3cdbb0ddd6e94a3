/*
 * Binds Java methods to functions exported by the native bipe_core library through JNA direct
 * mapping, so every method here goes straight into native code with no Java logic in between.
 * Binding happens in the static initializer when the class is first initialized, and the shared
 * INSTANCE is how callers reach the methods. The func_ entries take RustBuffer values or
 * primitives and end with a UniffiRustCallStatus that the native side fills in. The rustbuffer_
 * entries manage native buffer memory, and the rust_future_ entries drive asynchronous results by
 * handle.
 */
package chat.bipe.core;

import com.sun.jna.Native;

public final class UniffiLib {
    /**
     * The only instance, because the constructor is private, and the native methods are instance
     * methods, so callers go through this object. It is created before the static block below
     * binds the library, which does no harm because creating it calls no native code.
     */
    public static final UniffiLib INSTANCE = new UniffiLib();

    private UniffiLib() {}

    static {
        // Native.register binds each native method declared in this class to the library symbol
        // with the same name, so a method with no matching exported symbol cannot be linked. Other
        // code obtaining INSTANCE waits until this class initialization has finished, so bindings
        // exist before any call. If loading fails, initialization fails: the first access throws
        // ExceptionInInitializerError and later accesses throw NoClassDefFoundError.
        Native.register(UniffiLib.class, Bipe_coreKt.findLibraryName("bipe_core"));
    }

    /**
     * As in the other func_ entries, status is an out-parameter: the native side writes the
     * outcome and any error payload into it, so the returned value means something only when
     * status reports success. RustBuffer.ByValue passes the structure itself rather than a pointer
     * to it. A returned RustBuffer points at native memory that Java's garbage collector never
     * reclaims; it can be released through ffi_bipe_core_rustbuffer_free.
     */
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_assistant_readers(RustBuffer.ByValue input, UniffiRustCallStatus status);
    /**
     * Results typed byte, like this one, come back as the raw byte the native function produced;
     * nothing in this class converts them to another Java type.
     */
    public final native byte uniffi_bipe_core_fn_func_assistant_send_allowed(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_assistant_sender(RustBuffer.ByValue input, UniffiRustCallStatus status);
    /**
     * Arguments are positional (first, second, third), so their order has to match the native
     * signature exactly; nothing on the Java side can detect two swapped RustBuffer arguments,
     * since both have the same type.
     */
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_badge_class(RustBuffer.ByValue first, RustBuffer.ByValue second, RustBuffer.ByValue third, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_badge_failure_code(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_bipe_server_status(RustBuffer.ByValue first, RustBuffer.ByValue second, long third, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_bound_badge_result_code(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_bring_people_reminder(RustBuffer.ByValue first, long second, UniffiRustCallStatus status);
    /**
     * The byte slots take a raw 8-bit value, so any conversion from a Java boolean or other type
     * has to happen before the call.
     */
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_chat_archive_sync(RustBuffer.ByValue first, byte second, byte third, RustBuffer.ByValue fourth, RustBuffer.ByValue fifth, UniffiRustCallStatus status);
    public final native byte uniffi_bipe_core_fn_func_chat_archived(RustBuffer.ByValue first, RustBuffer.ByValue second, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_chat_list_prompt(RustBuffer.ByValue first, RustBuffer.ByValue second, long third, UniffiRustCallStatus status);
    public final native byte uniffi_bipe_core_fn_func_cleared_chat_hidden(RustBuffer.ByValue first, RustBuffer.ByValue second, UniffiRustCallStatus status);
    public final native byte uniffi_bipe_core_fn_func_cleared_chat_keeps_event(RustBuffer.ByValue first, long second, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_cleared_chat_marker(RustBuffer.ByValue first, RustBuffer.ByValue second, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_cleared_chat_markers(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_cleared_chats_with_clear(RustBuffer.ByValue first, RustBuffer.ByValue second, long third, UniffiRustCallStatus status);
    /**
     * Returns a plain 32-bit int straight from the native function; unlike a RustBuffer result it
     * holds no native memory and needs no freeing.
     */
    public final native int uniffi_bipe_core_fn_func_compare_app_versions(RustBuffer.ByValue first, RustBuffer.ByValue second, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_contact_collision(RustBuffer.ByValue first, RustBuffer.ByValue second, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_cvm_lines(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_device_info_from_event(RustBuffer.ByValue first, RustBuffer.ByValue second, byte third, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_device_rows(RustBuffer.ByValue first, RustBuffer.ByValue second, RustBuffer.ByValue third, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_display_phone(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_draft_from_event(RustBuffer.ByValue first, RustBuffer.ByValue second, RustBuffer.ByValue third, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_extract_invite_code(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_federated_regions(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_find_pix_code(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native int uniffi_bipe_core_fn_func_forward_chat_limit(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native int uniffi_bipe_core_fn_func_forward_count(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_forward_line(int input, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_forwarded_content(RustBuffer.ByValue first, RustBuffer.ByValue second, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_govbr_incoming(RustBuffer.ByValue first, long second, long third, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_govbr_result(RustBuffer.ByValue first, RustBuffer.ByValue second, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_handle_problem(RustBuffer.ByValue first, RustBuffer.ByValue second, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_handle_skeleton(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_handle_suggestions(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_home_plan(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_home_score(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native byte uniffi_bipe_core_fn_func_is_bipe_user_id(RustBuffer.ByValue first, RustBuffer.ByValue second, long third, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_issued_badge_result_code(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_list_failure_code(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_list_hash(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_newest_dm_rooms(RustBuffer.ByValue first, byte second, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_normalize_phone(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_normalize_text(RustBuffer.ByValue first, RustBuffer.ByValue second, UniffiRustCallStatus status);
    public final native byte uniffi_bipe_core_fn_func_notice_domain_valid(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native byte uniffi_bipe_core_fn_func_notice_link_clickable(RustBuffer.ByValue first, RustBuffer.ByValue second, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_operator_status(RustBuffer.ByValue first, RustBuffer.ByValue second, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_person_proofs(RustBuffer.ByValue first, RustBuffer.ByValue second, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_pin_problem(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_pin_reminder_next(int first, RustBuffer.ByValue second, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_pix_crc16(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native byte uniffi_bipe_core_fn_func_pix_e2e_id_valid(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_pix_key_type(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_pix_keys(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_pix_mark_content(RustBuffer.ByValue first, RustBuffer.ByValue second, RustBuffer.ByValue third, RustBuffer.ByValue fourth, UniffiRustCallStatus status);
    /**
     * Takes no data arguments, only status, so there is nothing to encode before calling it.
     */
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_pix_mark_event_type(UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_pix_mark_lines(RustBuffer.ByValue first, RustBuffer.ByValue second, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_pix_txid(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_profile_fact_lines(RustBuffer.ByValue first, long second, byte third, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_profile_problem(RustBuffer.ByValue first, RustBuffer.ByValue second, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_public_statement_result_code(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_relationship_name_warning(RustBuffer.ByValue first, RustBuffer.ByValue second, byte third, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_remote_banner_state(RustBuffer.ByValue first, RustBuffer.ByValue second, RustBuffer.ByValue third, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_reply_by_from_event(RustBuffer.ByValue first, RustBuffer.ByValue second, RustBuffer.ByValue third, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_reserved_name_category(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_scam_match_ids(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_scam_warning_kind(RustBuffer.ByValue first, RustBuffer.ByValue second, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_seal_lookalike(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_signed_list_result_code(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_social_handle_clean(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_social_handle_problem(RustBuffer.ByValue first, RustBuffer.ByValue second, RustBuffer.ByValue third, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_social_url(RustBuffer.ByValue first, RustBuffer.ByValue second, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_sticker_emoji_key(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native byte uniffi_bipe_core_fn_func_sticker_matches(RustBuffer.ByValue first, RustBuffer.ByValue second, RustBuffer.ByValue third, RustBuffer.ByValue fourth, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_sticker_query_tags(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_sticker_search_fold(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_synced_settings_reconcile(RustBuffer.ByValue first, RustBuffer.ByValue second, RustBuffer.ByValue third, byte fourth, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_theft_mark_result_code(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_trust_facts(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_user_agent_info(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_user_id_server(RustBuffer.ByValue input, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_verify_bound_sender_badge(RustBuffer.ByValue first, RustBuffer.ByValue second, RustBuffer.ByValue third, RustBuffer.ByValue fourth, long fifth, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_verify_bundled_list(RustBuffer.ByValue first, RustBuffer.ByValue second, RustBuffer.ByValue third, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_verify_issued_badge(RustBuffer.ByValue first, RustBuffer.ByValue second, RustBuffer.ByValue third, RustBuffer.ByValue fourth, int fifth, long sixth, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_verify_public_issuer_statement(RustBuffer.ByValue first, RustBuffer.ByValue second, RustBuffer.ByValue third, long fourth, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_verify_signed_list(RustBuffer.ByValue first, RustBuffer.ByValue second, RustBuffer.ByValue third, long fourth, RustBuffer.ByValue fifth, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_verify_theft_mark(RustBuffer.ByValue first, RustBuffer.ByValue second, RustBuffer.ByValue third, long fourth, UniffiRustCallStatus status);
    /**
     * Takes only primitives, yet still returns a RustBuffer, so its result is native memory like
     * the other buffer results.
     */
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_voice_source(byte first, int second, UniffiRustCallStatus status);
    public final native RustBuffer.ByValue uniffi_bipe_core_fn_func_work_note_from_event(RustBuffer.ByValue first, RustBuffer.ByValue second, RustBuffer.ByValue third, RustBuffer.ByValue fourth, UniffiRustCallStatus status);
    /**
     * Allocates a native buffer with room for size bytes; failure shows up in status, not as a
     * Java exception.
     */
    public final native RustBuffer.ByValue ffi_bipe_core_rustbuffer_alloc(long size, UniffiRustCallStatus status);
    /**
     * Builds a native-allocated RustBuffer holding the bytes that the ForeignBytes structure
     * describes, turning data prepared on the Java side into a buffer the native side owns.
     */
    public final native RustBuffer.ByValue ffi_bipe_core_rustbuffer_from_bytes(ForeignBytes.ByValue bytes, UniffiRustCallStatus status);
    /**
     * Hands the buffer's memory back to the native allocator; its pointer is stale afterwards, so
     * reading it or freeing it a second time touches released memory. With a void result, status
     * is the only sign of failure.
     */
    public final native void ffi_bipe_core_rustbuffer_free(RustBuffer.ByValue buf, UniffiRustCallStatus status);
    /**
     * Makes room for at least additional more bytes after buf's contents and returns the buffer to
     * use from then on; the storage may have moved, so the passed buf is not used again.
     */
    public final native RustBuffer.ByValue ffi_bipe_core_rustbuffer_reserve(RustBuffer.ByValue buf, long additional, UniffiRustCallStatus status);
    /**
     * Futures follow a fixed order. poll_* takes a callback and callbackData, and the native side
     * later invokes the callback with callbackData as dataHandle plus a poll result. Polling
     * repeats until the future is ready, then complete_* yields the value and free_* releases the
     * handle. The suffix must match the result type of the future behind the handle. The callback
     * object has to stay strongly referenced in Java until it fires, because JNA does not keep it
     * alive for native code.
     */
    public final native void ffi_bipe_core_rust_future_poll_u8(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);
    /**
     * Asks the native side to stop the future; the handle still goes through free_* afterwards.
     */
    public final native void ffi_bipe_core_rust_future_cancel_u8(long handle);
    /**
     * The last call for a handle, made after completion or cancellation; the long handle must not
     * be used again once this returns.
     */
    public final native void ffi_bipe_core_rust_future_free_u8(long handle);
    /**
     * Reads the finished result and fills status like the func_ entries. Java has no unsigned
     * types, so u8 and i8 both arrive as byte: a u8 value of 200 reads as 200 - 256 = -56, and
     * Byte.toUnsignedInt recovers 200.
     */
    public final native byte ffi_bipe_core_rust_future_complete_u8(long handle, UniffiRustCallStatus status);
    public final native void ffi_bipe_core_rust_future_poll_i8(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);
    public final native void ffi_bipe_core_rust_future_cancel_i8(long handle);
    public final native void ffi_bipe_core_rust_future_free_i8(long handle);
    public final native byte ffi_bipe_core_rust_future_complete_i8(long handle, UniffiRustCallStatus status);
    public final native void ffi_bipe_core_rust_future_poll_u16(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);
    public final native void ffi_bipe_core_rust_future_cancel_u16(long handle);
    public final native void ffi_bipe_core_rust_future_free_u16(long handle);
    /**
     * u16 shares Java's signed short with i16: 40000 reads as 40000 - 65536 = -25536, and
     * Short.toUnsignedInt gives back 40000.
     */
    public final native short ffi_bipe_core_rust_future_complete_u16(long handle, UniffiRustCallStatus status);
    public final native void ffi_bipe_core_rust_future_poll_i16(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);
    public final native void ffi_bipe_core_rust_future_cancel_i16(long handle);
    public final native void ffi_bipe_core_rust_future_free_i16(long handle);
    public final native short ffi_bipe_core_rust_future_complete_i16(long handle, UniffiRustCallStatus status);
    public final native void ffi_bipe_core_rust_future_poll_u32(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);
    public final native void ffi_bipe_core_rust_future_cancel_u32(long handle);
    public final native void ffi_bipe_core_rust_future_free_u32(long handle);
    /**
     * A u32 result of 3000000000 reads as 3000000000 - 4294967296 = -1294967296;
     * Integer.toUnsignedLong restores it.
     */
    public final native int ffi_bipe_core_rust_future_complete_u32(long handle, UniffiRustCallStatus status);
    public final native void ffi_bipe_core_rust_future_poll_i32(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);
    public final native void ffi_bipe_core_rust_future_cancel_i32(long handle);
    public final native void ffi_bipe_core_rust_future_free_i32(long handle);
    public final native int ffi_bipe_core_rust_future_complete_i32(long handle, UniffiRustCallStatus status);
    public final native void ffi_bipe_core_rust_future_poll_u64(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);
    public final native void ffi_bipe_core_rust_future_cancel_u64(long handle);
    public final native void ffi_bipe_core_rust_future_free_u64(long handle);
    /**
     * Values of 2^63 and above read negative; 2^63 itself arrives as Long.MIN_VALUE, which
     * Long.toUnsignedString prints as 9223372036854775808.
     */
    public final native long ffi_bipe_core_rust_future_complete_u64(long handle, UniffiRustCallStatus status);
    public final native void ffi_bipe_core_rust_future_poll_i64(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);
    public final native void ffi_bipe_core_rust_future_cancel_i64(long handle);
    public final native void ffi_bipe_core_rust_future_free_i64(long handle);
    public final native long ffi_bipe_core_rust_future_complete_i64(long handle, UniffiRustCallStatus status);
    public final native void ffi_bipe_core_rust_future_poll_f32(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);
    public final native void ffi_bipe_core_rust_future_cancel_f32(long handle);
    public final native void ffi_bipe_core_rust_future_free_f32(long handle);
    /**
     * float and double carry 32- and 64-bit IEEE values directly, so no sign conversion applies to
     * the f32 and f64 sets.
     */
    public final native float ffi_bipe_core_rust_future_complete_f32(long handle, UniffiRustCallStatus status);
    public final native void ffi_bipe_core_rust_future_poll_f64(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);
    public final native void ffi_bipe_core_rust_future_cancel_f64(long handle);
    public final native void ffi_bipe_core_rust_future_free_f64(long handle);
    public final native double ffi_bipe_core_rust_future_complete_f64(long handle, UniffiRustCallStatus status);
    public final native void ffi_bipe_core_rust_future_poll_rust_buffer(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);
    public final native void ffi_bipe_core_rust_future_cancel_rust_buffer(long handle);
    public final native void ffi_bipe_core_rust_future_free_rust_buffer(long handle);
    /**
     * The result is a RustBuffer in native memory, released through ffi_bipe_core_rustbuffer_free
     * independently of freeing the future handle.
     */
    public final native RustBuffer.ByValue ffi_bipe_core_rust_future_complete_rust_buffer(long handle, UniffiRustCallStatus status);
    public final native void ffi_bipe_core_rust_future_poll_void(long handle, UniffiRustFutureContinuationCallback callback, long callbackData);
    public final native void ffi_bipe_core_rust_future_cancel_void(long handle);
    public final native void ffi_bipe_core_rust_future_free_void(long handle);
    /**
     * There is no value to read, but calling this once the future is ready is how a failure
     * becomes visible, since status is where it is reported.
     */
    public final native void ffi_bipe_core_rust_future_complete_void(long handle, UniffiRustCallStatus status);
}
