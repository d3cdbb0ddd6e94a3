/*
 * A success handler that does nothing, because the void future's only result is Unit.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.internal.Lambda

/**
 * @suppress
 */

internal object RoomDeclineCallOnSuccess : Lambda<Unit>(1), (Unit) -> Unit {
    override fun invoke(it: Unit) {}
}
