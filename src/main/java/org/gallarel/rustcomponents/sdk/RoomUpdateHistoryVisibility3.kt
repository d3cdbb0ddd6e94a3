/*
 * Polls the void native future behind handle. UniffiLib is given callback plus callbackData so it
 * can wake the waiting caller once progress is made.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.functions.Function3

/**
 * @suppress
 */
internal object RoomUpdateHistoryVisibility3: Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long) {
        UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(handle, callback, callbackData)
    }
}
