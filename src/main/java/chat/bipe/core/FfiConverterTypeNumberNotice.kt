/*
 * Writes a NumberNotice as the 4-byte int ordinal+1 and reads it back by subtracting one. For
 * example, the third constant is written as 3, and 3 reads back to index 2.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeNumberNotice : FfiConverterRustBuffer<NumberNotice> {
    override fun read(buf: ByteBuffer) = try {
        NumberNotice.values()[buf.int - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: NumberNotice) = 4UL

    override fun write(value: NumberNotice, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
