/*
 * Converts an OperatorSignup to and from a single 4-byte int, ordinal plus one. Values outside 1
 * through the number of constants fail in read with a RuntimeException.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeOperatorSignup : FfiConverterRustBuffer<OperatorSignup> {
    override fun read(buf: ByteBuffer) = try {
        OperatorSignup.values()[buf.int - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: OperatorSignup) = 4UL

    override fun write(value: OperatorSignup, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
