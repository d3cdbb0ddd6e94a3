package uniffi.ruma_events

import com.sun.jna.Native

/**
 * Direct JNA mapping of the ruma_events functions, which the matrix_sdk_ffi library exports. Each
 * name is looked up as an exported symbol, and every call ends with a UniffiRustCallStatus that
 * the native side fills in and the caller checks.
 */
internal object UniffiLib {
    init {
        Native.register(UniffiLib::class.java, findLibraryName("ruma_events"))
    }

    external fun ffi_ruma_events_rustbuffer_alloc(size: Long, status: UniffiRustCallStatus): RustBuffer.ByValue

    external fun ffi_ruma_events_rustbuffer_free(buf: RustBuffer.ByValue, status: UniffiRustCallStatus)

    external fun uniffi_ruma_events_fn_clone_privatestring(handle: Long, status: UniffiRustCallStatus): Long

    external fun uniffi_ruma_events_fn_free_privatestring(handle: Long, status: UniffiRustCallStatus)

    external fun uniffi_ruma_events_fn_method_globalaccountdataeventtype_uniffi_trait_eq_eq(
        self: RustBuffer.ByValue,
        other: RustBuffer.ByValue,
        status: UniffiRustCallStatus,
    ): Byte

    external fun uniffi_ruma_events_fn_method_globalaccountdataeventtype_uniffi_trait_hash(
        self: RustBuffer.ByValue,
        status: UniffiRustCallStatus,
    ): Long

    external fun uniffi_ruma_events_fn_method_globalaccountdataeventtype_uniffi_trait_display(
        self: RustBuffer.ByValue,
        status: UniffiRustCallStatus,
    ): RustBuffer.ByValue

    external fun uniffi_ruma_events_fn_method_todeviceeventtype_uniffi_trait_eq_eq(
        self: RustBuffer.ByValue,
        other: RustBuffer.ByValue,
        status: UniffiRustCallStatus,
    ): Byte

    external fun uniffi_ruma_events_fn_method_todeviceeventtype_uniffi_trait_hash(
        self: RustBuffer.ByValue,
        status: UniffiRustCallStatus,
    ): Long

    external fun uniffi_ruma_events_fn_method_todeviceeventtype_uniffi_trait_display(
        self: RustBuffer.ByValue,
        status: UniffiRustCallStatus,
    ): RustBuffer.ByValue
}
