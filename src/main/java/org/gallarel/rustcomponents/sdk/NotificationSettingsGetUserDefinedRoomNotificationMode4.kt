/*
 * Completes the buffer-typed Rust future p1 with call status p2 and returns the resulting
 * RustBuffer for lifting.
 */
package org.gallarel.rustcomponents.sdk

internal object NotificationSettingsGetUserDefinedRoomNotificationMode4: Function2<Long, UniffiRustCallStatus, RustBuffer.ByValue> {
    override fun invoke(p1: Long, p2: UniffiRustCallStatus): RustBuffer.ByValue =
    UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(p1, p2)
}
