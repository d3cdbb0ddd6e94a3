/*
 * Completes a void future by handing its handle and a call-status object to UniffiLib's complete
 * entry point.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.functions.Function2

internal object NotificationSettingsSetRoomNotificationMode4 : Function2<Long, UniffiRustCallStatus, Unit> {
    override fun invoke(future: Long, continuation: UniffiRustCallStatus) {
        UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation)
    }
}
