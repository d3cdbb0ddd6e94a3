/*
 * Releases the native void future behind a handle, so the handle must not be used after this call.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.internal.Lambda

/**
 * @suppress
 */

internal object RoomClearComposerDraftFree : Lambda<Unit>(1), (Long) -> Unit {
    override fun invoke(handle: Long) {
        UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(handle)
    }
}
