/*
 * Polls the buffer-typed Rust future for handle p1, forwarding continuation callback p2 and p3 to
 * the native poll call unchanged.
 */
package org.gallarel.rustcomponents.sdk

internal object NotificationSettingsGetUserDefinedRoomNotificationMode3: Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(p1: Long, p2: UniffiRustFutureContinuationCallback, p3: Long) =
    UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(p1, p2, p3)
}
