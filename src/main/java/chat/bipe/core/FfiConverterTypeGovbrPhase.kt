/*
 * Encodes a GovbrPhase as a 4-byte int of its ordinal plus one, so the value depends on the enum's
 * declaration order.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeGovbrPhase: FfiConverterRustBuffer<GovbrPhase> {
    override fun read(buf: ByteBuffer) = try {
        // For example, ordinal 0 is written as 1 and read back here as index 0. Values outside the
        // enum throw.
        GovbrPhase.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: GovbrPhase) = 4UL

    override fun write(value: GovbrPhase, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
