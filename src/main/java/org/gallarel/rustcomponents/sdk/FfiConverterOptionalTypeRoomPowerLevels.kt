/*
 * Frames an optional RoomPowerLevels with a presence byte, 0 for null or 1 followed by
 * FfiConverterTypeRoomPowerLevels's encoding, and reads it back.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeRoomPowerLevels : FfiConverterRustBuffer<RoomPowerLevels?> {
    override fun read(buf: ByteBuffer): RoomPowerLevels? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeRoomPowerLevels.read(buf)
    }

    /**
     * Example: if the inner size is n this returns n + 1, and for null it returns 1.
     */
    override fun allocationSize(value: RoomPowerLevels?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeRoomPowerLevels.allocationSize(value)
        }
    }

    override fun write(value: RoomPowerLevels?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeRoomPowerLevels.write(value, buf)
        }
    }
}
