/*
 * Lift that does nothing, since a void future has no value to convert.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.functions.Function1

internal object EncryptionImportSecretsBundle6: Function1<Unit, Unit> {
    override fun invoke(`it`: Unit) {
    }
}
