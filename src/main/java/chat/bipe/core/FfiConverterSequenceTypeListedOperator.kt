/*
 * Reads and writes List<ListedOperator> in a length-prefixed layout: write emits the size and then
 * each element, read takes them back in the same order, and allocationSize gives the bytes write
 * needs.
 */
package chat.bipe.core

import java.nio.ByteBuffer

internal object FfiConverterSequenceTypeListedOperator : FfiConverterRustBuffer<List<ListedOperator>> {
    override fun read(buf: ByteBuffer): List<ListedOperator> {
        val len = buf.getInt()
        // A negative count read from the buffer makes List throw IllegalArgumentException.
        return List<ListedOperator>(len) {
            FfiConverterTypeListedOperator.read(buf)
        }
    }

    override fun allocationSize(value: List<ListedOperator>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypeListedOperator.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ListedOperator>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeListedOperator.write(it, buf)
        }
    }
}
