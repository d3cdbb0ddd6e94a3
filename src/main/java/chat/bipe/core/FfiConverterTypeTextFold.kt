/*
 * Maps each TextFold constant to a 4-byte integer in a ByteBuffer, writing ordinal plus one.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeTextFold : FfiConverterRustBuffer<TextFold> {
    override fun read(buf: ByteBuffer): TextFold {
        // For example, a tag of 1 gives index 0, the first constant. A tag of 0 gives index -1 and
        // throws.
        return try { TextFold.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) { throw RuntimeException("invalid enum value, something is very wrong!!", e) }
    }
    override fun allocationSize(value: TextFold) = 4UL
    override fun write(value: TextFold, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
