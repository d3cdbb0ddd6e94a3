/*
 * Completes the void Rust future behind a handle, passing the call status through to the native
 * call; nothing is returned.
 */
package org.gallarel.rustcomponents.sdk

internal object RoomSendLiveLocationComplete : (Long, UniffiRustCallStatus) -> Unit {
    override fun invoke(`handle`: Long, `continuation`: UniffiRustCallStatus) {
        UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(`handle`, `continuation`)
    }
}
