/*
 * Passes a future handle to the native free call for RustBuffer futures.
 */
package org.gallarel.rustcomponents.sdk

internal object RoomSendStateEventRawFreeFuture: (Long) -> Unit {
    override fun invoke(future: Long) {
        UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future)
    }
    
}
