/*
 * Passes RoomMembersIterator objects across the boundary as a 64-bit handle. Buffer reads and
 * writes use 8 bytes and reuse lift and lower.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeRoomMembersIterator : FfiConverter<RoomMembersIterator, Long> {
    override fun lower(value: RoomMembersIterator): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): RoomMembersIterator {
        // The object is wrapped around the received handle through the UniffiWithHandle
        // constructor marker.
        return RoomMembersIterator(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): RoomMembersIterator {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: RoomMembersIterator) = 8UL

    override fun write(value: RoomMembersIterator, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
