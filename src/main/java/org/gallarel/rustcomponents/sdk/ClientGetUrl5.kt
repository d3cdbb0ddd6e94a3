/*
 * Releases the RustBuffer-returning Rust future behind handle, so the handle must not be used
 * afterward.
 */
package org.gallarel.rustcomponents.sdk

internal object ClientGetUrl5: (Long) -> Unit {
    override fun invoke(`handle`: Long) {
         UniffiLib.INSTANCE.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(`handle`,)
    }
    
}
