/*
 * Frees the buffer-typed Rust future for handle p1 through the native free entry point.
 */
package org.gallarel.rustcomponents.sdk

internal object NotificationSettingsGetUserDefinedRoomNotificationMode5: Function1<Long, Unit> {
    override fun invoke(p1: Long) =
    UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(p1)
}
