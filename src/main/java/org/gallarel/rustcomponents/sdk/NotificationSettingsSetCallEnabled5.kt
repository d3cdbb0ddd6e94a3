/*
 * Releases a void future by passing its Long handle to UniffiLib's free entry point.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.functions.Function1

internal object NotificationSettingsSetCallEnabled5 : Function1<Long, Unit> {
    override fun invoke(handle: Long) {
        UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(handle)
    }
}
