/*
 * Completes the RustBuffer future after polling reports readiness, returning the buffer and
 * recording any Rust-side error in uniffiCallStatus.
 */
package org.gallarel.rustcomponents.sdk

internal object ClientGetStoreSizes4: (Long, UniffiRustCallStatus) -> RustBuffer.ByValue {
    override fun invoke(`handle`: Long, `uniffiCallStatus`: UniffiRustCallStatus): RustBuffer.ByValue {
        return UniffiLib.INSTANCE.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(`handle`,uniffiCallStatus,)
    }
    
}
