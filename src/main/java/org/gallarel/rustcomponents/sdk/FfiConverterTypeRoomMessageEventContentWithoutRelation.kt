/*
 * Passes RoomMessageEventContentWithoutRelation objects across the boundary as a 64-bit handle. In
 * a buffer the handle takes a fixed 8 bytes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeRoomMessageEventContentWithoutRelation : FfiConverter<RoomMessageEventContentWithoutRelation, Long> {
    override fun lower(value: RoomMessageEventContentWithoutRelation): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): RoomMessageEventContentWithoutRelation {
        return RoomMessageEventContentWithoutRelation(UniffiWithHandle, value)
    }

    /**
     * Reading takes a single long from the buffer and lifts it, so this path and a direct lift
     * yield the same kind of object.
     */
    override fun read(buf: ByteBuffer): RoomMessageEventContentWithoutRelation {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: RoomMessageEventContentWithoutRelation) = 8UL

    override fun write(value: RoomMessageEventContentWithoutRelation, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
