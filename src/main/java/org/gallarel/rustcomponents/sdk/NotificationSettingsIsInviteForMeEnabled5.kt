/*
 * Releases the i8-typed Rust future for handle p1 through the native free call.
 */
package org.gallarel.rustcomponents.sdk

internal object NotificationSettingsIsInviteForMeEnabled5: Function1<Long, Unit> {
    override fun invoke(p1: Long) =
    UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(p1)
}
