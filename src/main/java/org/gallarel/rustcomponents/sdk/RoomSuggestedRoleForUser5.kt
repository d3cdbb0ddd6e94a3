/*
 * Hands handle to UniffiLib's rust-buffer free call so that native future is released.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.functions.Function1

/**
 * @suppress
 */
internal object RoomSuggestedRoleForUser5: Function1<Long, Unit> {
    override fun invoke(handle: Long) {
        UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(handle)
    }
}
