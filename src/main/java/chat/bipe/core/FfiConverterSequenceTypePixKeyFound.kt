/*
 * Converts List<PixKeyFound> to and from the buffer as an Int size followed by each entry, with
 * FfiConverterTypePixKeyFound handling the bytes of every entry.
 */
package chat.bipe.core

import java.nio.ByteBuffer

internal object FfiConverterSequenceTypePixKeyFound : FfiConverterRustBuffer<List<PixKeyFound>> {
    override fun read(buf: ByteBuffer): List<PixKeyFound> {
        val len = buf.getInt()
        return List<PixKeyFound>(len) {
            FfiConverterTypePixKeyFound.read(buf)
        }
    }

    override fun allocationSize(value: List<PixKeyFound>): ULong {
        val sizeForLength = 4UL
        // For an empty list this sum is 0, so the total is just the 4-byte count.
        val sizeForItems = value.sumOf { FfiConverterTypePixKeyFound.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<PixKeyFound>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypePixKeyFound.write(it, buf)
        }
    }
}
