/*
 * Completes a native void future with the given handle, handing the call status to the native
 * call.
 */
package org.gallarel.rustcomponents.sdk

@Suppress("NOTHING_TO_INLINE")
internal object ClientTrackRecentlyVisitedRoom4 : Function2<Long, UniffiRustCallStatus, Unit> {
    override fun invoke(p1: Long, p2: UniffiRustCallStatus) =
        UniffiLib.INSTANCE.ffi_matrix_sdk_ffi_rust_future_complete_void(p1, p2)
}
