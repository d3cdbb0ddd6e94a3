/*
 * Encodes a GovbrReason as a 4-byte int of its ordinal plus one, so the value depends on the
 * enum's declaration order.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeGovbrReason: FfiConverterRustBuffer<GovbrReason> {
    override fun read(buf: ByteBuffer) = try {
        // For example, tag 2 maps to ordinal 1. Any tag below 1 or above the constant count is
        // rethrown as a RuntimeException.
        GovbrReason.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: GovbrReason) = 4UL

    override fun write(value: GovbrReason, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
