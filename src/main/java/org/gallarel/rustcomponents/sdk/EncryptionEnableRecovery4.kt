/*
 * Completes the native future behind handle and returns its RustBuffer result, writing any error
 * into the continuation call status.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.functions.Function2

internal object EncryptionEnableRecovery4: Function2<Long, UniffiRustCallStatus, RustBuffer.ByValue> {
    override fun invoke(`handle`: Long,`continuation`: UniffiRustCallStatus,): RustBuffer.ByValue {
        return UniffiLib.INSTANCE.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(`handle`,`continuation`,)
    }
}
