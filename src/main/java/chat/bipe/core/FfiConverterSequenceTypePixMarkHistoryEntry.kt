/*
 * Converts lists of PixMarkHistoryEntry to and from a byte buffer as a 4-byte element count
 * followed by each entry in list order, with each entry handled by
 * FfiConverterTypePixMarkHistoryEntry, so read consumes exactly the layout write produces.
 */
package chat.bipe.core

import java.nio.ByteBuffer

object FfiConverterSequenceTypePixMarkHistoryEntry: FfiConverterRustBuffer<List<PixMarkHistoryEntry>> {
    override fun read(buf: ByteBuffer): List<PixMarkHistoryEntry> {
        val len = buf.getInt()
        return List<PixMarkHistoryEntry>(len) {
            FfiConverterTypePixMarkHistoryEntry.read(buf)
        }
    }

    override fun allocationSize(value: List<PixMarkHistoryEntry>): ULong {
        val sizeForLength = 4UL
        // An empty list sums to 0, so the total is just the 4 count bytes.
        val sizeForItems = value.map { FfiConverterTypePixMarkHistoryEntry.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(
        value: kotlin.collections.List<chat.bipe.core.PixMarkHistoryEntry>,
        buf: java.nio.ByteBuffer
    ) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypePixMarkHistoryEntry.write(it, buf)
        }
    }
}
