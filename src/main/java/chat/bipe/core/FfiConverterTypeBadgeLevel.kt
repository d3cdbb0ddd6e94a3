/*
 * Writes BadgeLevel as a 4-byte int of ordinal plus one and reads it back by subtracting one.
 * Reordering the enum constants changes their encoded numbers.
 */
package chat.bipe.core

import java.nio.ByteBuffer

object FfiConverterTypeBadgeLevel : FfiConverterRustBuffer<BadgeLevel> {
    override fun read(buf: ByteBuffer) = try {
        BadgeLevel.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: BadgeLevel) = 4UL

    override fun write(value: BadgeLevel, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
