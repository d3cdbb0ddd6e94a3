/*
 * Converts the completed i8 byte into a Kotlin Boolean with FfiConverterBoolean.lift.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.functions.Function1

internal object EncryptionIsLastDevice6: Function1<Byte, Boolean> {
    override fun invoke(`value`: Byte): Boolean {
        return FfiConverterBoolean.lift(`value`)
    }
}
