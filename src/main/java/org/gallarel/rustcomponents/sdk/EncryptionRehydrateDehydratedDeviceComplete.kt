/*
 * Hands a finished native future's handle and status object to the i8 complete call and returns
 * the raw Byte it produces.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.functions.Function2

internal object EncryptionRehydrateDehydratedDeviceComplete :
    Function2<Long, UniffiRustCallStatus, Byte> {
    override fun invoke(handle: Long, status: UniffiRustCallStatus) =
        UniffiLib.INSTANCE.ffi_matrix_sdk_ffi_rust_future_complete_i8(handle, status)
}
