/*
 * Encodes PixKeyType as a 4-byte Int of its ordinal plus one, and decodes it back.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypePixKeyType: FfiConverterRustBuffer<PixKeyType> {
    override fun read(buf: ByteBuffer): PixKeyType {
        return try {
            // Numbers outside 1..values().size fail the lookup and are rethrown as a
            // RuntimeException.
            PixKeyType.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }
    }

    override fun allocationSize(value: PixKeyType) = 4UL

    override fun write(value: PixKeyType, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
