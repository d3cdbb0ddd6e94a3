/*
 * Completes a native u64 future and returns its Long result, handing the call status to the native
 * call.
 */
package org.gallarel.rustcomponents.sdk

@Suppress("NOTHING_TO_INLINE")
internal object ClientSubscribeToRoomInfo4 : Function2<Long, UniffiRustCallStatus, Long> {
    override fun invoke(p1: Long, p2: UniffiRustCallStatus) =
        UniffiLib.INSTANCE.ffi_matrix_sdk_ffi_rust_future_complete_u64(p1, p2)
}
