/*
 * Polls the i8 Rust future for handle p1, handing continuation callback p2 and p3 to the native
 * poll function.
 */
package org.gallarel.rustcomponents.sdk

internal object NotificationSettingsIsRoomMentionEnabled3: Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(p1: Long, p2: UniffiRustFutureContinuationCallback, p3: Long) =
    UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(p1, p2, p3)
}
