/*
 * Completes the Rust future for handle p1, passing call status p2, and returns its RustBuffer
 * result.
 */
package org.gallarel.rustcomponents.sdk

internal object NotificationSettingsGetRoomsWithUserDefinedRules4: Function2<Long, UniffiRustCallStatus, RustBuffer.ByValue> {
    override fun invoke(p1: Long, p2: UniffiRustCallStatus): RustBuffer.ByValue =
    UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(p1, p2)
}
