/*
 * Serializes LeaveSpaceRoom as a SpaceRoom followed by a Boolean, in the same order in read,
 * allocationSize and write.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeLeaveSpaceRoom : FfiConverterRustBuffer<LeaveSpaceRoom> {
    override fun read(buf: ByteBuffer): LeaveSpaceRoom {
        return LeaveSpaceRoom(
            FfiConverterTypeSpaceRoom.read(buf),
            FfiConverterBoolean.read(buf)
        )
    }

    /**
     * The size is the nested SpaceRoom's size plus the Boolean's, so it grows with the SpaceRoom's
     * contents.
     */
    override fun allocationSize(value: LeaveSpaceRoom) = (
            FfiConverterTypeSpaceRoom.allocationSize(value.`spaceRoom`) +
            FfiConverterBoolean.allocationSize(value.`isLastAdmin`)
    )

    override fun write(value: LeaveSpaceRoom, buf: ByteBuffer) {
            FfiConverterTypeSpaceRoom.write(value.`spaceRoom`, buf)
            FfiConverterBoolean.write(value.`isLastAdmin`, buf)
    }
}
