/*
 * Polls a native u64 future through UniffiLib, passing the handle, continuation callback and third
 * Long through unchanged.
 */
package org.gallarel.rustcomponents.sdk

@Suppress("NOTHING_TO_INLINE")
internal object ClientSubscribeToSendQueueUpdates3 : Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(p1: Long, p2: UniffiRustFutureContinuationCallback, p3: Long) =
        UniffiLib.INSTANCE.ffi_matrix_sdk_ffi_rust_future_poll_u64(p1,p2,p3)
}
