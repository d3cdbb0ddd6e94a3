/*
 * Reads and writes an optional RoomHistoryVisibility as a leading tag byte, 0 for null and 1
 * before FfiConverterTypeRoomHistoryVisibility's encoding.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeRoomHistoryVisibility : FfiConverterRustBuffer<RoomHistoryVisibility?> {
    override fun read(buf: ByteBuffer): RoomHistoryVisibility? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeRoomHistoryVisibility.read(buf)
    }

    override fun allocationSize(value: RoomHistoryVisibility?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeRoomHistoryVisibility.allocationSize(value)
        }
    }

    override fun write(value: RoomHistoryVisibility?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // The tag goes first so that read, which checks one byte before delegating, sees the
            // same layout written here.
            buf.put(1)
            FfiConverterTypeRoomHistoryVisibility.write(value, buf)
        }
    }
}
