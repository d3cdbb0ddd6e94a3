/*
 * Passes the future handle and a call status object to the native void completion call, returning
 * nothing.
 */
package org.gallarel.rustcomponents.sdk

internal object RoomSetThreadSubscriptionComplete: (Long, UniffiRustCallStatus) -> Unit {
    override fun invoke(future: Long, continuation: UniffiRustCallStatus) {
        UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation)
    }
    
}
