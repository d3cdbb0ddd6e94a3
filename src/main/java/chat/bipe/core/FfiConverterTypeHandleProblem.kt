/*
 * Encodes a HandleProblem as a 4-byte int holding its ordinal plus one, and decodes it the same
 * way.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeHandleProblem: FfiConverterRustBuffer<HandleProblem> {
    override fun read(buf: ByteBuffer) = try {
        // A stored 0 gives index -1, which throws the same way as a too-large index and is
        // rethrown below.
        HandleProblem.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: HandleProblem) = 4UL

    override fun write(value: HandleProblem, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
