/*
 * Completes the u64 Rust future behind a handle and returns its raw Long, which
 * RoomResetPowerLevelsLift then converts.
 */
package org.gallarel.rustcomponents.sdk

internal object RoomResetPowerLevelsComplete : (Long, UniffiRustCallStatus) -> Long {
    override fun invoke(`handle`: Long, `continuation`: UniffiRustCallStatus) : Long {
        return UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(`handle`, `continuation`)
    }
}
