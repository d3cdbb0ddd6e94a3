/*
 * Encodes a WorkNote as roomId, body and an optional seatId, in that order, in read,
 * allocationSize and write alike. The WorkNoteResult converter uses it to carry the payload of its
 * Show variant.
 */
package chat.bipe.core

import java.nio.ByteBuffer

object FfiConverterTypeWorkNote : FfiConverterRustBuffer<WorkNote> {
    override fun read(buf: ByteBuffer): WorkNote {
        return WorkNote(
            roomId = FfiConverterString.read(buf),
            body = FfiConverterString.read(buf),
            seatId = FfiConverterOptionalString.read(buf),
        )
    }

    override fun allocationSize(value: WorkNote) = (
            FfiConverterString.allocationSize(value.roomId)
                    + FfiConverterString.allocationSize(value.body)
                    + FfiConverterOptionalString.allocationSize(value.seatId)
            )

    override fun write(value: WorkNote, buf: ByteBuffer) {
        FfiConverterString.write(value.roomId, buf)
        FfiConverterString.write(value.body, buf)
        FfiConverterOptionalString.write(value.seatId, buf)
    }
}
