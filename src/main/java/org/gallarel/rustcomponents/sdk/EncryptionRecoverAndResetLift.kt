/*
 * Turns the RustBuffer from the recover-and-reset future into a Kotlin String through
 * FfiConverterString.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.functions.Function1

internal object EncryptionRecoverAndResetLift : Function1<RustBuffer.ByValue, String> {
    override fun invoke(v: RustBuffer.ByValue) = FfiConverterString.lift(v)
}
