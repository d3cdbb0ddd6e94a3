/*
 * Encodes a PixMarkHistoryEntry as its eventId string followed by its mark, which
 * FfiConverterTypePixMark stores as a four-byte number equal to the variant's position plus one.
 */
package chat.bipe.core

import java.nio.ByteBuffer

object FfiConverterTypePixMarkHistoryEntry : FfiConverterRustBuffer<PixMarkHistoryEntry> {
    override fun read(buf: ByteBuffer): PixMarkHistoryEntry {
        return PixMarkHistoryEntry(
            FfiConverterString.read(buf),
            FfiConverterTypePixMark.read(buf),
        )
    }

    /**
     * The size is the string's encoded size plus the fixed 4 from the mark converter.
     */
    override fun allocationSize(value: PixMarkHistoryEntry) = (
            FfiConverterString.allocationSize(value.eventId) +
            FfiConverterTypePixMark.allocationSize(value.mark)
    )

    override fun write(value: PixMarkHistoryEntry, buf: ByteBuffer) {
        FfiConverterString.write(value.eventId, buf)
        FfiConverterTypePixMark.write(value.mark, buf)
    }
}
