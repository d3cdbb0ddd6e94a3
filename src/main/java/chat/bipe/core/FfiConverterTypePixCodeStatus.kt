/*
 * Encodes PixCodeStatus as a 4-byte Int of its ordinal plus one, and decodes it by indexing
 * values().
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypePixCodeStatus: FfiConverterRustBuffer<PixCodeStatus> {
    override fun read(buf: ByteBuffer): PixCodeStatus {
        return try {
            // PixCode's read calls this first, so a bad status aborts reading the whole PixCode.
            PixCodeStatus.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }
    }

    override fun allocationSize(value: PixCodeStatus) = 4UL

    override fun write(value: PixCodeStatus, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
