/*
 * Finishes the void native future behind a handle, passing a call-status object through which
 * native code reports the outcome.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.internal.Lambda

/**
 * @suppress
 */

internal object RoomApplyPowerLevelChangesComplete : Lambda<Unit>(2), (Long, UniffiRustCallStatus) -> Unit {
    override fun invoke(handle: Long, continuation: UniffiRustCallStatus) {
        UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(handle, continuation)
    }
}
