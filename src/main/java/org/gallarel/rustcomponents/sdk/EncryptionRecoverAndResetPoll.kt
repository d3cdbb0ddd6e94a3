/*
 * Polls the native buffer-returning future behind handle. It passes continuation and
 * continuationHandle along, so the native side can call back with that handle once the future may
 * have progressed.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.functions.Function3

internal object EncryptionRecoverAndResetPoll :
    Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(
        handle: Long,
        continuation: UniffiRustFutureContinuationCallback,
        continuationHandle: Long,
    ) =
        UniffiLib.INSTANCE.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(
            handle, continuation, continuationHandle)
}
