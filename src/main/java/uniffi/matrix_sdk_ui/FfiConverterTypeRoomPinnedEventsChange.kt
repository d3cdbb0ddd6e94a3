/*
 * Encodes RoomPinnedEventsChange as one 4-byte int, its ordinal plus one, and read undoes it:
 * CHANGED (ordinal 2) goes out as 3, while a tag of 0 or 4 throws RuntimeException.
 */
package uniffi.matrix_sdk_ui

import java.nio.ByteBuffer

public object FfiConverterTypeRoomPinnedEventsChange : FfiConverterRustBuffer<RoomPinnedEventsChange> {
    override fun read(buf: ByteBuffer) = try {
        RoomPinnedEventsChange.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: RoomPinnedEventsChange) = 4UL

    override fun write(value: RoomPinnedEventsChange, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
