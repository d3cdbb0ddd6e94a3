/*
 * Polls the buffer-returning Rust future behind a handle, forwarding the continuation callback and
 * its data value unchanged to the native poll call.
 */
package org.gallarel.rustcomponents.sdk

internal object RoomRoomInfoPoll : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `data`: Long) {
        
        UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(`handle`, `callback`, `data`)
    }

}
