package org.gallarel.rustcomponents.sdk

import com.sun.jna.Native

/**
 * Direct JNA mapping of the matrix_sdk_ffi native library: each external function binds to the
 * exported symbol of the same name when the object is first used. JNA can't check the native
 * signatures, so a width or order that disagrees gives wrong values rather than an exception.
 * Arguments are lowered by the FfiConverters, and every call that can fail ends with a status.
 */
internal object UniffiLib {
    val INSTANCE: UniffiLib
        get() = this

    /**
     * Frees the native side of objects that were never destroyed.
     */
    val CLEANER: UniffiCleaner by lazy { UniffiCleaner.create() }

    init {
        Native.register(UniffiLib::class.java, findLibraryName("matrix_sdk_ffi"))
    }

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
    external fun ffi_matrix_sdk_ffi_rust_future_complete_f32(handle: Long, uniffi_out_err: UniffiRustCallStatus): Float
    external fun ffi_matrix_sdk_ffi_rust_future_complete_f64(handle: Long, uniffi_out_err: UniffiRustCallStatus): Double
    external fun ffi_matrix_sdk_ffi_rust_future_complete_i16(handle: Long, uniffi_out_err: UniffiRustCallStatus): Short
    external fun ffi_matrix_sdk_ffi_rust_future_complete_i32(handle: Long, uniffi_out_err: UniffiRustCallStatus): Int
    external fun ffi_matrix_sdk_ffi_rust_future_complete_i64(handle: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun ffi_matrix_sdk_ffi_rust_future_complete_i8(handle: Long, uniffi_out_err: UniffiRustCallStatus): Byte
    external fun ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(handle: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun ffi_matrix_sdk_ffi_rust_future_complete_u16(handle: Long, uniffi_out_err: UniffiRustCallStatus): Short
    external fun ffi_matrix_sdk_ffi_rust_future_complete_u32(handle: Long, uniffi_out_err: UniffiRustCallStatus): Int
    external fun ffi_matrix_sdk_ffi_rust_future_complete_u64(handle: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun ffi_matrix_sdk_ffi_rust_future_complete_u8(handle: Long, uniffi_out_err: UniffiRustCallStatus): Byte
    external fun ffi_matrix_sdk_ffi_rust_future_complete_void(handle: Long, uniffi_out_err: UniffiRustCallStatus)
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
    external fun ffi_matrix_sdk_ffi_rustbuffer_alloc(p0: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun ffi_matrix_sdk_ffi_rustbuffer_free(p0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus)
    external fun ffi_matrix_sdk_ffi_uniffi_contract_version(): Long
}
