/*
 * Encodes OperatorState as a 4-byte Int equal to its ordinal plus one, and decodes it back.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeOperatorState: FfiConverterRustBuffer<OperatorState> {
    override fun read(buf: ByteBuffer): OperatorState {
        return try {
            // Reading 1 gives the first constant; 0, negatives or numbers past the last constant
            // miss the array and are rethrown.
            OperatorState.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }
    }

    override fun allocationSize(value: OperatorState) = 4UL

    override fun write(value: OperatorState, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
