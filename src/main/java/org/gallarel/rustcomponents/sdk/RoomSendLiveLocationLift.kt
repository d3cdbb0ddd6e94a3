package org.gallarel.rustcomponents.sdk

/**
 * A no-op lift. There is nothing to convert for a Unit result.
 */
internal object RoomSendLiveLocationLift : (Unit) -> Unit {
    override fun invoke(`value`: Unit) {
        // A Unit result needs no conversion.
    }

}
