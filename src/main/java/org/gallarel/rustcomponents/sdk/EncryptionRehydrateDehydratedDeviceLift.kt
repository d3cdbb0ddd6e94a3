/*
 * Turns the Byte from the rehydrate future into a Boolean through FfiConverterBoolean.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.functions.Function1

internal object EncryptionRehydrateDehydratedDeviceLift : Function1<Byte, Boolean> {
    override fun invoke(v: Byte) = FfiConverterBoolean.lift(v)
}
