/*
 * Encodes an InviteSlotKind as a 4-byte int one above its ordinal. A buffer holding 1 decodes to
 * the first constant, and 0 raises a RuntimeException.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeInviteSlotKind: FfiConverterRustBuffer<InviteSlotKind> {
    override fun read(buf: ByteBuffer) = try {
        InviteSlotKind.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: InviteSlotKind) = 4UL

    override fun write(value: InviteSlotKind, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
