/*
 * Finishes the void native future behind handle. There is no result value, and any error the
 * native side raised lands in status.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.functions.Function2

/**
 * @suppress
 */
internal object RoomUpdateCanonicalAlias4: Function2<Long, UniffiRustCallStatus, Unit> {
    override fun invoke(handle: Long, status: UniffiRustCallStatus) {
        UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(handle, status)
    }
}
