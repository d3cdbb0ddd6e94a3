/*
 * Completes the u64 native future behind handle and returns its raw result, with failures reported
 * through status.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.functions.Function2

/**
 * @suppress
 */
internal object RoomTimelineWithConfiguration4: Function2<Long, UniffiRustCallStatus, Long> {
    override fun invoke(handle: Long, status: UniffiRustCallStatus): Long {
        return UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(handle, status)
    }
}
