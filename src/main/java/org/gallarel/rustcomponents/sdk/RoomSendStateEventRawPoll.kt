/*
 * Forwards the future handle, continuation callback and its data value to the native poll call for
 * RustBuffer futures, returning nothing.
 */
package org.gallarel.rustcomponents.sdk

internal object RoomSendStateEventRawPoll: (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(future: Long, continuation: UniffiRustFutureContinuationCallback, continuationData: Long) {
        UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, continuation, continuationData)
    }
    
}
