/*
 * Turns the Long from the completed u64 future into a RoomPowerLevels through
 * FfiConverterTypeRoomPowerLevels.
 */
package org.gallarel.rustcomponents.sdk

internal object RoomResetPowerLevelsLift : (Long) -> RoomPowerLevels {
    override fun invoke(`value`: Long): RoomPowerLevels {
        
        return FfiConverterTypeRoomPowerLevels.lift(`value`)
    }

}
