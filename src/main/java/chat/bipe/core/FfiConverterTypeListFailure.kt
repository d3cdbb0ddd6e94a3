/*
 * Encodes a ListFailure as one 4-byte int equal to its ordinal plus one, so the first constant
 * travels as 1. A wire value of 0 or one past the last constant falls outside the array and ends
 * up in the catch.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeListFailure : FfiConverterRustBuffer<ListFailure> {
    override fun read(buf: ByteBuffer) = try {
        ListFailure.values()[buf.int - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: ListFailure) = 4UL

    override fun write(value: ListFailure, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
