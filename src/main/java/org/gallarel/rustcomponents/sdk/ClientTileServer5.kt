/*
 * Frees the native RustBuffer future named by the given handle through UniffiLib.
 */
package org.gallarel.rustcomponents.sdk

@Suppress("NOTHING_TO_INLINE")
internal object ClientTileServer5 : Function1<Long, Unit> {
    override fun invoke(p1: Long) =
        UniffiLib.INSTANCE.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(p1)
}
