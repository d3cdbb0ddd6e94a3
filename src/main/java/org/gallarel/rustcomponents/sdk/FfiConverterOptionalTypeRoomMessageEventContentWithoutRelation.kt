/*
 * Serializes an optional RoomMessageEventContentWithoutRelation as one tag byte, 0 for null or 1
 * followed by the encoding from FfiConverterTypeRoomMessageEventContentWithoutRelation, and
 * decodes that layout back.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeRoomMessageEventContentWithoutRelation : FfiConverterRustBuffer<RoomMessageEventContentWithoutRelation?> {
    override fun read(buf: ByteBuffer): RoomMessageEventContentWithoutRelation? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeRoomMessageEventContentWithoutRelation.read(buf)
    }

    /**
     * Must agree with write: 1 byte for a null value, otherwise the tag plus the inner size, so an
     * inner size of n gives n + 1.
     */
    override fun allocationSize(value: RoomMessageEventContentWithoutRelation?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeRoomMessageEventContentWithoutRelation.allocationSize(value)
        }
    }

    override fun write(value: RoomMessageEventContentWithoutRelation?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeRoomMessageEventContentWithoutRelation.write(value, buf)
        }
    }
}
