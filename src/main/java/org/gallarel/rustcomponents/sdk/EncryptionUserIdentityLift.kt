/*
 * Turns the RustBuffer from the user-identity future into a UserIdentity, or null when no value is
 * encoded.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.functions.Function1

internal object EncryptionUserIdentityLift : Function1<RustBuffer.ByValue, UserIdentity?> {
    override fun invoke(v: RustBuffer.ByValue) = FfiConverterOptionalTypeUserIdentity.lift(v)
}
