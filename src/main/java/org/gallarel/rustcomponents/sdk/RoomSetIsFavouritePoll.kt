/*
 * Forwards the future handle, continuation callback and its data value unchanged to the native
 * poll call for void futures.
 */
package org.gallarel.rustcomponents.sdk

internal object RoomSetIsFavouritePoll: (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(future: Long, continuation: UniffiRustFutureContinuationCallback, continuationData: Long) {
        UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, continuation, continuationData)
    }
    
}
