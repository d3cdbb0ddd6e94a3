/*
 * Turns the RustBuffer from the reset-identity future into an IdentityResetHandle, or null when no
 * value is encoded, through FfiConverterOptionalTypeIdentityResetHandle.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.functions.Function1

internal object EncryptionResetIdentityLift : Function1<RustBuffer.ByValue, IdentityResetHandle?> {
    override fun invoke(v: RustBuffer.ByValue) =
        FfiConverterOptionalTypeIdentityResetHandle.lift(v)
}
