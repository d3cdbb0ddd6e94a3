package org.gallarel.rustcomponents.sdk

/**
 * A no-op lift, so this call has the same poll, complete, free and lift set as the others.
 */
internal object RoomReportRoomLift : (Unit) -> Unit {
    override fun invoke(`value`: Unit) {
        // A Unit result needs no conversion.
    }

}
