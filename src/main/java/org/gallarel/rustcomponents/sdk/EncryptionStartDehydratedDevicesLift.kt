package org.gallarel.rustcomponents.sdk

import kotlin.jvm.functions.Function1

/**
 * Kept so this future has the same four parts as the others.
 */
internal object EncryptionStartDehydratedDevicesLift : Function1<Unit, Unit> {
    // A void future has nothing to lift.
    override fun invoke(v: Unit) {}
}
