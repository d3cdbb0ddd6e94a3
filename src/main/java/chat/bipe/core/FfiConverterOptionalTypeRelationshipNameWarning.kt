/*
 * Moves a nullable RelationshipNameWarning through a buffer as a presence flag followed, when set,
 * by the bytes that FfiConverterTypeRelationshipNameWarning reads and writes, and sizes it the
 * same way so write never runs past allocationSize.
 */
package chat.bipe.core

import java.nio.ByteBuffer

/**
 * An absent value is one 0 byte; a present one is a 1 byte followed by the value.
 *
 * @suppress
 */
public object FfiConverterOptionalTypeRelationshipNameWarning: FfiConverterRustBuffer<RelationshipNameWarning?> {
    override fun read(buf: ByteBuffer): RelationshipNameWarning? {
        // get() moves past the flag either way, so after a null the buffer already points at the
        // next field.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeRelationshipNameWarning.read(buf)
    }

    override fun allocationSize(value: RelationshipNameWarning?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeRelationshipNameWarning.allocationSize(value)
        }
    }

    override fun write(value: RelationshipNameWarning?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeRelationshipNameWarning.write(value, buf)
        }
    }
}
