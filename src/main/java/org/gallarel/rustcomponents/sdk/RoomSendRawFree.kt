/*
 * Releases the void Rust future behind a handle through the native free call.
 */
package org.gallarel.rustcomponents.sdk

internal object RoomSendRawFree : (Long) -> Unit {
    override fun invoke(`handle`: Long) {
        
        UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(`handle`)
    }

}
