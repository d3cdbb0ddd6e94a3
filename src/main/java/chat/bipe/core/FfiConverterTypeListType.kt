/*
 * Maps a ListType to a 4-byte int, ordinal plus one, and back again. An out-of-range int such as 0
 * is rethrown as a RuntimeException that keeps the index error as its cause.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeListType : FfiConverterRustBuffer<ListType> {
    override fun read(buf: ByteBuffer) = try {
        ListType.values()[buf.int - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: ListType) = 4UL

    override fun write(value: ListType, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
