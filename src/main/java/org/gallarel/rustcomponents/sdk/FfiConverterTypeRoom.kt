/*
 * Passes a Room across as a 64-bit handle: lift wraps a handle in a new Room, lower returns the
 * value of uniffiCloneHandle(), and read and write move those 8 bytes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeRoom: FfiConverter<Room, Long> {
    override fun lift(value: Long): Room {
        return Room(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): Room {
        return lift(buf.getLong())
    }

    override fun lower(value: Room): Long {
        return value.uniffiCloneHandle()
    }

    override fun allocationSize(value: Room) = 8UL

    override fun write(value: Room, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
