/*
 * Completes the buffer-returning Rust future behind a handle and returns the raw RustBuffer, which
 * RoomRoomInfoLift decodes into a RoomInfo.
 */
package org.gallarel.rustcomponents.sdk

internal object RoomRoomInfoComplete : (Long, UniffiRustCallStatus) -> RustBuffer.ByValue {
    override fun invoke(`handle`: Long, `continuation`: UniffiRustCallStatus) : RustBuffer.ByValue {
        return UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(`handle`, `continuation`)
    }
}
