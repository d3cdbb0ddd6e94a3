/*
 * Encodes a ForwardLine as a 4-byte int of its ordinal plus one, so reordering the enum's
 * constants changes their wire values.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeForwardLine: FfiConverterRustBuffer<ForwardLine> {
    override fun read(buf: ByteBuffer) = try {
        // For example, 3 maps to the constant at ordinal 2, while 0 or an out-of-range value
        // throws.
        ForwardLine.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: ForwardLine) = 4UL

    override fun write(value: ForwardLine, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
