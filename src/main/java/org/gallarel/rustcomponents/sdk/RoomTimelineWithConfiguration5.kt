/*
 * Releases the u64 native future behind handle by passing it to UniffiLib's u64 free call.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.functions.Function1

/**
 * @suppress
 */
internal object RoomTimelineWithConfiguration5: Function1<Long, Unit> {
    override fun invoke(handle: Long) {
        UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(handle)
    }
}
