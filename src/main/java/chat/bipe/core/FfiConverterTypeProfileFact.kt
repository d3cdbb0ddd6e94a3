/*
 * Stores a ProfileFact as a four-byte integer equal to its position plus one, so reordering the
 * enum's variants changes which value each stored number decodes to.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeProfileFact : FfiConverterRustBuffer<ProfileFact> {
    // Variants are written as 1-based ordinals.
    override fun read(buf: ByteBuffer) = try {
        // Out-of-range numbers, including 0 and negatives, produce an IndexOutOfBoundsException
        // that becomes the RuntimeException below.
        ProfileFact.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: ProfileFact) = 4UL

    override fun write(value: ProfileFact, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
