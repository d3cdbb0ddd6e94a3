/*
 * Serializes PixMarkEvent lists as a leading Int event count followed by each event, and reads
 * them back in the same order by taking the count first.
 */
package chat.bipe.core

import java.nio.ByteBuffer

internal object FfiConverterSequenceTypePixMarkEvent : FfiConverterRustBuffer<List<PixMarkEvent>> {
    override fun read(buf: ByteBuffer): List<PixMarkEvent> {
        val len = buf.getInt()
        return List<PixMarkEvent>(len) {
            FfiConverterTypePixMarkEvent.read(buf)
        }
    }

    override fun allocationSize(value: List<PixMarkEvent>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypePixMarkEvent.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<PixMarkEvent>, buf: ByteBuffer) {
        buf.putInt(value.size)
        // Events are written strictly in list order, and read rebuilds that order by index.
        value.iterator().forEach {
            FfiConverterTypePixMarkEvent.write(it, buf)
        }
    }
}
