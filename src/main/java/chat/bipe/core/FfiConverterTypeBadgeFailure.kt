/*
 * Encodes BadgeFailure as a 4-byte int holding ordinal plus one, so the first constant is 1.
 * Decoding 0 indexes -1 and is rethrown as RuntimeException.
 */
package chat.bipe.core

import java.nio.ByteBuffer

object FfiConverterTypeBadgeFailure : FfiConverterRustBuffer<BadgeFailure> {
    override fun read(buf: ByteBuffer) = try {
        BadgeFailure.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: BadgeFailure) = 4UL

    override fun write(value: BadgeFailure, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
