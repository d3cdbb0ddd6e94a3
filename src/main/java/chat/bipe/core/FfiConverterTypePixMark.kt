/*
 * Converts PixMark values to and from a four-byte integer equal to the variant's position plus
 * one, which is the 4 reported by allocationSize.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypePixMark : FfiConverterRustBuffer<PixMark> {
    // Variants are written as 1-based ordinals.
    override fun read(buf: ByteBuffer) = try {
        // A stored 0 gives index -1, and a number above the variant count runs past the array.
        // Both raise IndexOutOfBoundsException, which is rethrown below.
        PixMark.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: PixMark) = 4UL

    override fun write(value: PixMark, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
