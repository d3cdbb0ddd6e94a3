/*
 * Asks native code to advance the void future behind a handle. Native code then calls the callback
 * with callbackData when the future should be polled again or has finished.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.internal.Lambda

/**
 * @suppress
 */

internal object RoomApplyPowerLevelChangesPoll : Lambda<Unit>(3), (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long) {
        UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(handle, callback, callbackData)
    }
}
