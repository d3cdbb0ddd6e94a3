/*
 * Converts a PixMarkEvent to and from buffer bytes as eventId, sender, the long ts and
 * contentJson, in that order. allocationSize adds each field converter's size, so a caller can
 * size the buffer before write fills it.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypePixMarkEvent : FfiConverterRustBuffer<PixMarkEvent> {
    /**
     * Fields are read by position, and the long sits between the second and third strings. read
     * and write must both keep ts in third place, or every later field is decoded from the wrong
     * bytes.
     */
    override fun read(buf: ByteBuffer): PixMarkEvent {
        return PixMarkEvent(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: PixMarkEvent) = (
            FfiConverterString.allocationSize(value.eventId) +
            FfiConverterString.allocationSize(value.sender) +
            FfiConverterLong.allocationSize(value.ts) +
            FfiConverterString.allocationSize(value.contentJson)
    )

    override fun write(value: PixMarkEvent, buf: ByteBuffer) {
        FfiConverterString.write(value.eventId, buf)
        FfiConverterString.write(value.sender, buf)
        FfiConverterLong.write(value.ts, buf)
        FfiConverterString.write(value.contentJson, buf)
    }
}
