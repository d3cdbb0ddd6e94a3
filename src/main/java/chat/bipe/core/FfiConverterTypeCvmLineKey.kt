/*
 * Encodes a CvmLineKey as a 4-byte int equal to its ordinal plus one, so the first constant is
 * written as 1.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeCvmLineKey: FfiConverterRustBuffer<CvmLineKey> {
    override fun read(buf: ByteBuffer) = try {
        // An incoming 0, or a value past the last constant, indexes outside values() and is
        // rethrown as a RuntimeException.
        CvmLineKey.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: CvmLineKey) = 4UL

    override fun write(value: CvmLineKey, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
