/*
 * Encodes a PollKind as a four-byte int of its ordinal plus one, and decodes by indexing values()
 * at the int minus one.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

internal object FfiConverterTypePollKind : FfiConverterRustBuffer<PollKind> {
    override fun read(buf: ByteBuffer) =
        try {
            // Ints outside 1..values().size are rethrown as a RuntimeException.
            PollKind.values()[buf.int - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }

    override fun allocationSize(value: PollKind) = 4UL

    override fun write(value: PollKind, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
