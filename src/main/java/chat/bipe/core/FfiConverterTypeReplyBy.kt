/*
 * Reads and writes a ReplyBy as three consecutive strings: roomId, eventId, then seatId.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeReplyBy: FfiConverterRustBuffer<ReplyBy> {
    override fun read(buf: ByteBuffer): ReplyBy {
        // All three fields use the same string converter, so a mismatch between this order and the
        // order in write would swap ids silently rather than fail.
        return ReplyBy(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: ReplyBy) = (
            FfiConverterString.allocationSize(value.roomId) +
            FfiConverterString.allocationSize(value.eventId) +
            FfiConverterString.allocationSize(value.seatId)
    )

    override fun write(value: ReplyBy, buf: ByteBuffer) {
        FfiConverterString.write(value.roomId, buf)
        FfiConverterString.write(value.eventId, buf)
        FfiConverterString.write(value.seatId, buf)
    }
}
