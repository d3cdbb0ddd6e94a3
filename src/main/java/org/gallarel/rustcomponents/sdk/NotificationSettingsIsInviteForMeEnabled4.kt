/*
 * Completes i8 Rust future p1 using call status p2, returning the byte that is later lifted to
 * Boolean.
 */
package org.gallarel.rustcomponents.sdk

internal object NotificationSettingsIsInviteForMeEnabled4: Function2<Long, UniffiRustCallStatus, Byte> {
    override fun invoke(p1: Long, p2: UniffiRustCallStatus): Byte =
    UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(p1, p2)
}
