/*
 * Frees the native u64 future named by the given handle through UniffiLib's free call.
 */
package org.gallarel.rustcomponents.sdk

@Suppress("NOTHING_TO_INLINE")
internal object ClientSubscribeToSendQueueUpdates5 : Function1<Long, Unit> {
    override fun invoke(p1: Long) =
        UniffiLib.INSTANCE.ffi_matrix_sdk_ffi_rust_future_free_u64(p1)
}
