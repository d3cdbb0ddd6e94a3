/*
 * Converts RoomException values across a byte buffer using an Int tag from 1 to 7 that picks the
 * exception kind. read takes the tag and then reads one string for the chosen kind's constructor.
 * write emits only the tag, and allocationSize returns a flat 4 bytes to match what write puts in
 * the buffer.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeRoomError : FfiConverterRustBuffer<RoomException> {
    override fun read(buf: ByteBuffer): RoomException {
        // Any tag other than 1 through 7 throws RuntimeException instead of returning an exception
        // value.
        return when(buf.getInt()) {
            1 -> RoomException.InvalidAttachmentData(
                FfiConverterString.read(buf)
            )
            2 -> RoomException.InvalidAttachmentMimeType(
                FfiConverterString.read(buf)
            )
            3 -> RoomException.InvalidMediaInfo(
                FfiConverterString.read(buf)
            )
            4 -> RoomException.TimelineUnavailable(
                FfiConverterString.read(buf)
            )
            5 -> RoomException.InvalidThumbnailData(
                FfiConverterString.read(buf)
            )
            6 -> RoomException.InvalidRepliedToEventId(
                FfiConverterString.read(buf)
            )
            7 -> RoomException.FailedSendingAttachment(
                FfiConverterString.read(buf)
            )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: RoomException): ULong {
        // This is fixed at 4 for every variant because write below emits the Int tag and nothing
        // else.
        return 4UL
    }

    override fun write(value: RoomException, buf: ByteBuffer) {
        when(value) {
            is RoomException.InvalidAttachmentData -> {
                // Tag numbers follow the same order as read, from InvalidAttachmentData as 1 to
                // FailedSendingAttachment as 7.
                buf.putInt(1)
                Unit
            }
            is RoomException.InvalidAttachmentMimeType -> {
                buf.putInt(2)
                Unit
            }
            is RoomException.InvalidMediaInfo -> {
                buf.putInt(3)
                Unit
            }
            is RoomException.TimelineUnavailable -> {
                buf.putInt(4)
                Unit
            }
            is RoomException.InvalidThumbnailData -> {
                buf.putInt(5)
                Unit
            }
            is RoomException.InvalidRepliedToEventId -> {
                buf.putInt(6)
                Unit
            }
            is RoomException.FailedSendingAttachment -> {
                buf.putInt(7)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }


}
