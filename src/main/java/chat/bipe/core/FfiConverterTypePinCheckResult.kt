/*
 * Encodes PinCheckResult as a 4-byte Int of its ordinal plus one, and decodes it by the inverse
 * lookup.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypePinCheckResult: FfiConverterRustBuffer<PinCheckResult> {
    override fun read(buf: ByteBuffer): PinCheckResult {
        return try {
            // Ints outside 1..values().size miss the array and are rethrown wrapped.
            PinCheckResult.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }
    }

    override fun allocationSize(value: PinCheckResult) = 4UL

    override fun write(value: PinCheckResult, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
