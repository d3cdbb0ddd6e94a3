/*
 * Completes the native void future behind handle, so only the continuation call status carries any
 * error.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.functions.Function2

internal object EncryptionImportSecretsBundle4: Function2<Long, UniffiRustCallStatus, Unit> {
    override fun invoke(`handle`: Long,`continuation`: UniffiRustCallStatus,) {
        UniffiLib.INSTANCE.ffi_matrix_sdk_ffi_rust_future_complete_void(`handle`,`continuation`,);
    }
}
