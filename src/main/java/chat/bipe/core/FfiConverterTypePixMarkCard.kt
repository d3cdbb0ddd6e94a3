/*
 * Serializes a PixMarkCard as two strings followed by a sequence of strings: eventId, requester
 * and payers. read, allocationSize and write walk these fields in the same order, so the byte
 * layout depends on all three agreeing.
 */
package chat.bipe.core

import java.nio.ByteBuffer

object FfiConverterTypePixMarkCard : FfiConverterRustBuffer<PixMarkCard> {
    override fun read(buf: ByteBuffer): PixMarkCard {
        return PixMarkCard(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterSequenceString.read(buf),
        )
    }

    override fun allocationSize(value: PixMarkCard) = (
            FfiConverterString.allocationSize(value.eventId) +
            FfiConverterString.allocationSize(value.requester) +
            FfiConverterSequenceString.allocationSize(value.payers)
    )

    /**
     * Field order here must match the constructor argument order in read. Swapping eventId and
     * requester would still parse, but the values would come back swapped, because both are
     * strings.
     */
    override fun write(value: PixMarkCard, buf: ByteBuffer) {
        FfiConverterString.write(value.eventId, buf)
        FfiConverterString.write(value.requester, buf)
        FfiConverterSequenceString.write(value.payers, buf)
    }
}
