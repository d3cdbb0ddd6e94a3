/*
 * Completes the void Rust future p1 with call status p2, yielding Unit rather than a lifted value.
 */
package org.gallarel.rustcomponents.sdk

internal object NotificationSettingsRestoreDefaultRoomNotificationMode4: Function2<Long, UniffiRustCallStatus, Unit> {
    override fun invoke(p1: Long, p2: UniffiRustCallStatus) =
    UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(p1, p2)
}
