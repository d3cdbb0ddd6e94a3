/*
 * Converts PixMarkState values to and from a four-byte integer equal to the variant's position
 * plus one.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypePixMarkState : FfiConverterRustBuffer<PixMarkState> {
    // Variants are written as 1-based ordinals.
    override fun read(buf: ByteBuffer) = try {
        // For example, a stored 1 maps to values()[0]. A stored 0, or any number above the variant
        // count, throws and is wrapped below.
        PixMarkState.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: PixMarkState) = 4UL

    override fun write(value: PixMarkState, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
