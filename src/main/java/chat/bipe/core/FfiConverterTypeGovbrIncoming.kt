/*
 * Encodes a GovbrIncoming as a 4-byte int of its ordinal plus one, so the first constant is
 * written as 1.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeGovbrIncoming: FfiConverterRustBuffer<GovbrIncoming> {
    override fun read(buf: ByteBuffer) = try {
        // Subtracting one undoes write's offset. A tag of 0 gives index -1, which is caught and
        // rethrown as a RuntimeException.
        GovbrIncoming.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: GovbrIncoming) = 4UL

    override fun write(value: GovbrIncoming, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
