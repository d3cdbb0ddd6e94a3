/*
 * Releases the u64 Rust future behind handle, so the handle must not be polled or completed
 * afterward.
 */
package org.gallarel.rustcomponents.sdk

internal object ClientGetRoomPreviewFromRoomAlias5: (Long) -> Unit {
    override fun invoke(`handle`: Long) {
         UniffiLib.INSTANCE.ffi_matrix_sdk_ffi_rust_future_free_u64(`handle`,)
    }
    
}
