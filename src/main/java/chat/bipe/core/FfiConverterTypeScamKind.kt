/*
 * Encodes a ScamKind as a four-byte int of its ordinal plus one; decoding reverses this, and an
 * unknown code throws RuntimeException.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeScamKind: FfiConverterRustBuffer<ScamKind> {
    override fun read(buf: ByteBuffer) = try {
        ScamKind.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: ScamKind) = 4UL

    override fun write(value: ScamKind, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
