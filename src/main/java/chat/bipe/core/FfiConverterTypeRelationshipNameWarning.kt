/*
 * Encodes RelationshipNameWarning constants as four-byte ints holding the ordinal plus one, and
 * decodes by indexing values() with the int minus one.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeRelationshipNameWarning: FfiConverterRustBuffer<RelationshipNameWarning> {
    override fun read(buf: ByteBuffer) = try {
        // The codes rest on declaration order, so reordering the enum's constants changes every
        // stored code.
        RelationshipNameWarning.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: RelationshipNameWarning) = 4UL

    override fun write(value: RelationshipNameWarning, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
