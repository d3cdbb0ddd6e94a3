/*
 * Completes the native future behind handle and returns its i8 result, with any error written into
 * the call status.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.functions.Function2

internal object EncryptionIsLastDevice4: Function2<Long, UniffiRustCallStatus, Byte> {
    override fun invoke(`handle`: Long,`continuation`: UniffiRustCallStatus,): Byte {
        return UniffiLib.INSTANCE.ffi_matrix_sdk_ffi_rust_future_complete_i8(`handle`,`continuation`,)
    }
}
