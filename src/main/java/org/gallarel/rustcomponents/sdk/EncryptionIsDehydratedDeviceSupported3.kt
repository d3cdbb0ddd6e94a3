/*
 * Polls the native future behind handle for an i8 result, passing callback and callbackData so the
 * native side can signal progress.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.functions.Function3

internal object EncryptionIsDehydratedDeviceSupported3: Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(`handle`: Long,`callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long,) {
        UniffiLib.INSTANCE.ffi_matrix_sdk_ffi_rust_future_poll_i8(`handle`,`callback`,`callbackData`,);
    }
}
