/*
 * Releases the buffer-returning Rust future behind a handle through the native free call.
 */
package org.gallarel.rustcomponents.sdk

internal object RoomRoomEventsDebugStringFree : (Long) -> Unit {
    override fun invoke(`handle`: Long) {
        
        UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(`handle`)
    }

}
