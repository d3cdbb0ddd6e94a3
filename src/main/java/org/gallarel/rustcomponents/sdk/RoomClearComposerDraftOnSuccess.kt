/*
 * A success handler that does nothing, since a void future yields only Unit.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.internal.Lambda

/**
 * @suppress
 */

internal object RoomClearComposerDraftOnSuccess : Lambda<Unit>(1), (Unit) -> Unit {
    override fun invoke(it: Unit) {}
}
