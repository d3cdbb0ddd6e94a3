/*
 * Converts lists of PixMarkLine to and from a byte buffer by writing the element count as a 4-byte
 * int and then each line through FfiConverterTypePixMarkLine, in the order read expects.
 */
package chat.bipe.core

import java.nio.ByteBuffer

object FfiConverterSequenceTypePixMarkLine: FfiConverterRustBuffer<List<PixMarkLine>> {
    override fun read(buf: ByteBuffer): List<PixMarkLine> {
        // The count is read as a signed int, so a negative value makes the List constructor throw.
        val len = buf.getInt()
        return List<PixMarkLine>(len) {
            FfiConverterTypePixMarkLine.read(buf)
        }
    }

    override fun allocationSize(value: List<PixMarkLine>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypePixMarkLine.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(
        value: kotlin.collections.List<chat.bipe.core.PixMarkLine>,
        buf: java.nio.ByteBuffer
    ) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypePixMarkLine.write(it, buf)
        }
    }
}
