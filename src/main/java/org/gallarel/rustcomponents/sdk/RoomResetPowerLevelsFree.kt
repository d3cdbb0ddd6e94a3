/*
 * Releases the u64 Rust future behind a handle through the native free call.
 */
package org.gallarel.rustcomponents.sdk

internal object RoomResetPowerLevelsFree : (Long) -> Unit {
    override fun invoke(`handle`: Long) {
        
        UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(`handle`)
    }

}
