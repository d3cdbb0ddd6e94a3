/*
 * Maps PinProblem to a 4-byte Int, its ordinal plus one, and back.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypePinProblem: FfiConverterRustBuffer<PinProblem> {
    override fun read(buf: ByteBuffer): PinProblem {
        return try {
            // A 0 maps to index -1 and is rejected.
            PinProblem.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }
    }

    override fun allocationSize(value: PinProblem) = 4UL

    /**
     * Reordering PinProblem constants changes the number each value is written as.
     */
    override fun write(value: PinProblem, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
