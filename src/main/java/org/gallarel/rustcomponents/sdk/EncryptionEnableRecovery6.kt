/*
 * Converts the completed RustBuffer into a Kotlin String with FfiConverterString.lift.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.functions.Function1

internal object EncryptionEnableRecovery6: Function1<RustBuffer.ByValue, String> {
    override fun invoke(`it`: RustBuffer.ByValue): String {
        return FfiConverterString.lift(`it`)
    }
}
