/*
 * Polls the u64-returning native future behind handle. UniffiLib receives callback and
 * callbackData so it can wake the waiting caller.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.functions.Function3

/**
 * @suppress
 */
internal object RoomTimeline3: Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long) {
        UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(handle, callback, callbackData)
    }
}
