/*
 * Encodes a PaginatorState as one 4-byte Int holding its ordinal plus one, and decodes it by
 * undoing that shift.
 */
package uniffi.matrix_sdk

import java.nio.ByteBuffer

object FfiConverterTypePaginatorState : FfiConverterRustBuffer<PaginatorState> {
    override fun read(buf: ByteBuffer) = try {
        // Tag 0, or any tag above the number of constants, indexes out of range and is rethrown.
        PaginatorState.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: PaginatorState) = 4UL

    override fun write(
        value: PaginatorState,
        buf: ByteBuffer,
    ) {
        buf.putInt(value.ordinal + 1)
    }
}
