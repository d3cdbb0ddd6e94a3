/*
 * Polls the u64-returning Rust future behind handle; Rust invokes callback with data when the
 * future can make progress.
 */
package org.gallarel.rustcomponents.sdk

internal object ClientGetRoomPreviewFromRoomAlias3: (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `data`: Long) {
         UniffiLib.INSTANCE.ffi_matrix_sdk_ffi_rust_future_poll_u64(`handle`,`callback`,`data`,)
    }
    
}
