/*
 * Passes RoomPowerLevels objects across the boundary as a 64-bit handle. In a buffer the handle
 * takes a fixed 8 bytes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeRoomPowerLevels : FfiConverter<RoomPowerLevels, Long> {
    override fun lower(value: RoomPowerLevels): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): RoomPowerLevels {
        return RoomPowerLevels(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): RoomPowerLevels {
        return lift(buf.getLong())
    }

    /**
     * The size is constant because the buffer holds only the handle, not any power-level data.
     */
    override fun allocationSize(value: RoomPowerLevels) = 8UL

    override fun write(value: RoomPowerLevels, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
