/*
 * Maps each SealMark constant to a 4-byte integer in a ByteBuffer, numbering constants from 1 by
 * ordinal.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeSealMark : FfiConverterRustBuffer<SealMark> {
    override fun read(buf: ByteBuffer): SealMark {
        // A stored tag of 0, or one above the constant count, yields a bad index that is rethrown
        // as a RuntimeException.
        return try { SealMark.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) { throw RuntimeException("invalid enum value, something is very wrong!!", e) }
    }
    override fun allocationSize(value: SealMark) = 4UL
    override fun write(value: SealMark, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
