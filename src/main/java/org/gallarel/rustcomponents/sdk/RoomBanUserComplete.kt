/*
 * Finishes the void native future behind a handle and passes a status object that receives the
 * native result.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.internal.Lambda

/**
 * @suppress
 */

internal object RoomBanUserComplete : Lambda<Unit>(2), (Long, UniffiRustCallStatus) -> Unit {
    override fun invoke(handle: Long, continuation: UniffiRustCallStatus) {
        UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(handle, continuation)
    }
}
