/*
 * Frees the native i8 future behind handle, which must not be used afterwards.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.functions.Function1

internal object EncryptionHasDevicesToVerifyAgainst5: Function1<Long, Unit> {
    override fun invoke(`handle`: Long) {
        UniffiLib.INSTANCE.ffi_matrix_sdk_ffi_rust_future_free_i8(`handle`,);
    }
}
