/*
 * Polls a void future by forwarding the future handle, the continuation callback and its Long
 * continuation data, unchanged, to UniffiLib's poll entry point.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.functions.Function3

internal object NotificationSettingsSetDefaultRoomNotificationMode3 : Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(future: Long, continuation: UniffiRustFutureContinuationCallback, continuationData: Long) {
        UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, continuation, continuationData)
    }
}
