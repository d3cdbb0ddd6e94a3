/*
 * Polls the void Rust future behind a handle, forwarding the continuation callback and its data
 * value unchanged to the native poll call.
 */
package org.gallarel.rustcomponents.sdk

internal object RoomSaveComposerDraftPoll : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `data`: Long) {
        
        UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(`handle`, `callback`, `data`)
    }

}
