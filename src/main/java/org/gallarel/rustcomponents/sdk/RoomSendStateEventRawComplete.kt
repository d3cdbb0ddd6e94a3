/*
 * Passes the future handle and a call status object to the native completion call, returning its
 * RustBuffer by value.
 */
package org.gallarel.rustcomponents.sdk

internal object RoomSendStateEventRawComplete: (Long, UniffiRustCallStatus) -> RustBuffer.ByValue {
    override fun invoke(future: Long, continuation: UniffiRustCallStatus): RustBuffer.ByValue {
        return UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation)
    }
    
}
