package org.gallarel.rustcomponents.sdk

/**
 * A no-op lift that completes the set for a Unit result.
 */
internal object RoomSaveComposerDraftLift : (Unit) -> Unit {
    override fun invoke(`value`: Unit) {
        // A Unit result needs no conversion.
    }

}
