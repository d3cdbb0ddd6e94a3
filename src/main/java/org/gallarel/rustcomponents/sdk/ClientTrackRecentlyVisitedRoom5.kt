/*
 * Frees the native void future named by the given handle through UniffiLib's free call.
 */
package org.gallarel.rustcomponents.sdk

@Suppress("NOTHING_TO_INLINE")
internal object ClientTrackRecentlyVisitedRoom5 : Function1<Long, Unit> {
    override fun invoke(p1: Long) =
        UniffiLib.INSTANCE.ffi_matrix_sdk_ffi_rust_future_free_void(p1)
}
