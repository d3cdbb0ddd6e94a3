/*
 * Serializes a list of ListKey as an Int element count followed by each key, with
 * FfiConverterTypeListKey encoding every single element.
 */
package chat.bipe.core

import java.nio.ByteBuffer

internal object FfiConverterSequenceTypeListKey : FfiConverterRustBuffer<List<ListKey>> {
    override fun read(buf: ByteBuffer): List<ListKey> {
        val len = buf.getInt()
        return List<ListKey>(len) {
            FfiConverterTypeListKey.read(buf)
        }
    }

    override fun allocationSize(value: List<ListKey>): ULong {
        // The count takes 4 bytes, so an empty list still needs exactly 4.
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypeListKey.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ListKey>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeListKey.write(it, buf)
        }
    }
}
