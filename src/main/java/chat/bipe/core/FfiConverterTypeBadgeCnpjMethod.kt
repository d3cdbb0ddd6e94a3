/*
 * Maps BadgeCnpjMethod to a 4-byte int equal to its ordinal plus one, matching allocationSize's
 * 4UL. read subtracts one, and any out-of-range int raises RuntimeException.
 */
package chat.bipe.core

import java.nio.ByteBuffer

object FfiConverterTypeBadgeCnpjMethod : FfiConverterRustBuffer<BadgeCnpjMethod> {
    override fun read(buf: ByteBuffer) = try {
        BadgeCnpjMethod.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: BadgeCnpjMethod) = 4UL

    override fun write(value: BadgeCnpjMethod, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
