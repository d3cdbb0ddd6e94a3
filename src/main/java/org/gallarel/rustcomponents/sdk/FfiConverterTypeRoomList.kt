/*
 * Passes a RoomList as a 64-bit handle: lower returns uniffiCloneHandle(), lift wraps a received
 * handle in a new RoomList, and read and write move that handle as one Long.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeRoomList: FfiConverter<RoomList, Long> {
    override fun lower(value: RoomList): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): RoomList {
        return RoomList(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): RoomList {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: RoomList) = 8UL

    override fun write(value: RoomList, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
