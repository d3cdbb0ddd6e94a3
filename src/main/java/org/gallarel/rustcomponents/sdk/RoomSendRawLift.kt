package org.gallarel.rustcomponents.sdk

/**
 * A no-op lift that keeps the same four-part set as the other async calls.
 */
internal object RoomSendRawLift : (Unit) -> Unit {
    override fun invoke(`value`: Unit) {
        // A Unit result needs no conversion.
    }

}
