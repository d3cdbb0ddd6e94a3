/*
 * Intentionally empty, because a Unit result from the void future needs no conversion.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.functions.Function1

/**
 * @suppress
 */
internal object RoomUpdateCanonicalAlias6: Function1<Unit, Unit> {
    override fun invoke(it: Unit) {}
}
