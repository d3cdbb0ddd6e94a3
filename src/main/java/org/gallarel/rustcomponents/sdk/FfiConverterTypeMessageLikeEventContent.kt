/*
 * Encodes and decodes MessageLikeEventContent in a byte buffer as a 4-byte Int tag from 1 to 19,
 * followed by the chosen variant's fields in constructor order. read maps a tag to a variant and
 * reads its fields. write emits the same tag and fields. allocationSize adds 4 bytes for the tag
 * to the sizes of the fields. All three methods must agree on tag numbers and field order, or
 * bytes written by one side are misread by the other.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeMessageLikeEventContent : FfiConverterRustBuffer<MessageLikeEventContent> {
    /**
     * Reads the tag first and then only the chosen variant's fields, advancing buf's position as
     * it goes. A tag outside 1 to 19 throws RuntimeException instead of producing a value, which
     * leaves the rest of the buffer unread.
     */
    override fun read(buf: ByteBuffer): MessageLikeEventContent {
        return when (buf.getInt()) {
            1 -> MessageLikeEventContent.CallAnswer
            2 -> MessageLikeEventContent.CallInvite
            // Fields are read in constructor order: the notification type string, then the
            // expiration value as a ULong. write must emit them in this same sequence.
            3 -> MessageLikeEventContent.RtcNotification(
                FfiConverterString.read(buf),
                FfiConverterULong.read(buf),
            )
            4 -> MessageLikeEventContent.CallHangup
            5 -> MessageLikeEventContent.CallCandidates
            6 -> MessageLikeEventContent.KeyVerificationReady
            7 -> MessageLikeEventContent.KeyVerificationStart
            8 -> MessageLikeEventContent.KeyVerificationCancel
            9 -> MessageLikeEventContent.KeyVerificationAccept
            10 -> MessageLikeEventContent.KeyVerificationKey
            11 -> MessageLikeEventContent.KeyVerificationMac
            12 -> MessageLikeEventContent.KeyVerificationDone
            13 -> MessageLikeEventContent.Poll(
                FfiConverterString.read(buf),
            )
            14 -> MessageLikeEventContent.ReactionContent(
                FfiConverterString.read(buf),
            )
            15 -> MessageLikeEventContent.RoomEncrypted
            // FfiConverterTypeMessageType consumes its own tag and fields before the optional
            // reply event id is read, so the two fields cannot be decoded out of order.
            16 -> MessageLikeEventContent.RoomMessage(
                FfiConverterTypeMessageType.read(buf),
                FfiConverterOptionalString.read(buf),
            )
            // Both fields use the same optional-string converter, so only their order tells the
            // redacted event id apart from the reason.
            17 -> MessageLikeEventContent.RoomRedaction(
                FfiConverterOptionalString.read(buf),
                FfiConverterOptionalString.read(buf),
            )
            18 -> MessageLikeEventContent.Sticker
            19 -> MessageLikeEventContent.Beacon
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Sizes are in bytes, and a variant without fields costs just its 4-byte tag. For example, a
     * Poll whose question needs N bytes as a string costs 4 + N. Each branch must add exactly the
     * fields that write emits, or a buffer sized from this result is too small or too large.
     */
    override fun allocationSize(value: MessageLikeEventContent) = when (value) {
            is MessageLikeEventContent.CallAnswer -> 4UL
            is MessageLikeEventContent.CallInvite -> 4UL
            is MessageLikeEventContent.RtcNotification -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`notificationType`)
                + FfiConverterULong.allocationSize(value.`expirationTs`)
            )
            is MessageLikeEventContent.CallHangup -> 4UL
            is MessageLikeEventContent.CallCandidates -> 4UL
            is MessageLikeEventContent.KeyVerificationReady -> 4UL
            is MessageLikeEventContent.KeyVerificationStart -> 4UL
            is MessageLikeEventContent.KeyVerificationCancel -> 4UL
            is MessageLikeEventContent.KeyVerificationAccept -> 4UL
            is MessageLikeEventContent.KeyVerificationKey -> 4UL
            is MessageLikeEventContent.KeyVerificationMac -> 4UL
            is MessageLikeEventContent.KeyVerificationDone -> 4UL
            is MessageLikeEventContent.Poll -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`question`)
            )
            is MessageLikeEventContent.ReactionContent -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`relatedEventId`)
            )
            is MessageLikeEventContent.RoomEncrypted -> 4UL
            is MessageLikeEventContent.RoomMessage -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeMessageType.allocationSize(value.`messageType`)
                + FfiConverterOptionalString.allocationSize(value.`inReplyToEventId`)
            )
            is MessageLikeEventContent.RoomRedaction -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterOptionalString.allocationSize(value.`redactedEventId`)
                + FfiConverterOptionalString.allocationSize(value.`reason`)
            )
            is MessageLikeEventContent.Sticker -> 4UL
            is MessageLikeEventContent.Beacon -> 4UL
    }

    /**
     * Each branch writes its tag and then its fields in the order read expects. putInt throws
     * BufferOverflowException when fewer than four bytes remain, so buf must have room for
     * allocationSize(value) bytes before this is called.
     */
    override fun write(value: MessageLikeEventContent, buf: ByteBuffer) {
        when (value) {
            is MessageLikeEventContent.CallAnswer -> {
                // A variant without fields writes only its tag. This matches the 4 bytes
                // allocationSize gives it and the bare object that read returns for tag 1.
                buf.putInt(1)
                Unit
            }
            is MessageLikeEventContent.CallInvite -> {
                buf.putInt(2)
                Unit
            }
            is MessageLikeEventContent.RtcNotification -> {
                // Tag 3 is followed by the string and then the ULong, mirroring read.
                buf.putInt(3)
                FfiConverterString.write(value.`notificationType`, buf)
                FfiConverterULong.write(value.`expirationTs`, buf)
                Unit
            }
            is MessageLikeEventContent.CallHangup -> {
                buf.putInt(4)
                Unit
            }
            is MessageLikeEventContent.CallCandidates -> {
                buf.putInt(5)
                Unit
            }
            is MessageLikeEventContent.KeyVerificationReady -> {
                buf.putInt(6)
                Unit
            }
            is MessageLikeEventContent.KeyVerificationStart -> {
                buf.putInt(7)
                Unit
            }
            is MessageLikeEventContent.KeyVerificationCancel -> {
                buf.putInt(8)
                Unit
            }
            is MessageLikeEventContent.KeyVerificationAccept -> {
                buf.putInt(9)
                Unit
            }
            is MessageLikeEventContent.KeyVerificationKey -> {
                buf.putInt(10)
                Unit
            }
            is MessageLikeEventContent.KeyVerificationMac -> {
                buf.putInt(11)
                Unit
            }
            is MessageLikeEventContent.KeyVerificationDone -> {
                buf.putInt(12)
                Unit
            }
            is MessageLikeEventContent.Poll -> {
                buf.putInt(13)
                FfiConverterString.write(value.`question`, buf)
                Unit
            }
            is MessageLikeEventContent.ReactionContent -> {
                buf.putInt(14)
                FfiConverterString.write(value.`relatedEventId`, buf)
                Unit
            }
            is MessageLikeEventContent.RoomEncrypted -> {
                buf.putInt(15)
                Unit
            }
            is MessageLikeEventContent.RoomMessage -> {
                buf.putInt(16)
                // The nested MessageType writes its own tag before its content. The optional reply
                // id follows after it.
                FfiConverterTypeMessageType.write(value.`messageType`, buf)
                FfiConverterOptionalString.write(value.`inReplyToEventId`, buf)
                Unit
            }
            is MessageLikeEventContent.RoomRedaction -> {
                // The redacted event id must precede the reason here, matching read, because both
                // are optional strings.
                buf.putInt(17)
                FfiConverterOptionalString.write(value.`redactedEventId`, buf)
                FfiConverterOptionalString.write(value.`reason`, buf)
                Unit
            }
            is MessageLikeEventContent.Sticker -> {
                buf.putInt(18)
                Unit
            }
            is MessageLikeEventContent.Beacon -> {
                // 19 is the highest tag. A new variant needs an unused tag here, a matching branch
                // in read, and a size in allocationSize.
                buf.putInt(19)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
