/*
 * Frees the native void future behind handle, which must not be used afterwards.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.functions.Function1

internal object EncryptionImportSecretsBundle5: Function1<Long, Unit> {
    override fun invoke(`handle`: Long) {
        UniffiLib.INSTANCE.ffi_matrix_sdk_ffi_rust_future_free_void(`handle`,);
    }
}
