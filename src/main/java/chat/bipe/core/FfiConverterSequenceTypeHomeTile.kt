/*
 * Writes a list of HomeTile as a 4-byte count followed by each tile, and reads it back in the same
 * order, using FfiConverterTypeHomeTile for each element.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeHomeTile: FfiConverterRustBuffer<List<HomeTile>> {
    override fun read(buf: ByteBuffer): List<HomeTile> {
        val len = buf.getInt()
        return List(len) {
            FfiConverterTypeHomeTile.read(buf)
        }
    }

    override fun allocationSize(value: List<HomeTile>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeHomeTile.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<HomeTile>, buf: ByteBuffer) {
        // value.size is an Int, so it fits the 4 bytes that allocationSize reserves for the count.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeHomeTile.write(it, buf)
        }
    }
}
