/*
 * Converts MessageLikeEventType values to and from a byte layout in a ByteBuffer: a 4-byte integer
 * tag naming the variant, followed, for Custom only, by the bytes FfiConverterTypePrivateString
 * writes for its payload. read decodes the tag and builds the variant, write emits the same tag
 * numbers, and allocationSize reports how many bytes write will emit so a buffer can be sized
 * first. The three methods share no state. They only agree on one tag table, 1 for Audio through
 * 39 for RtcDecline and 40 for Custom, which must stay the same in all three and in whatever
 * produces or consumes these bytes.
 */
package uniffi.ruma_events

import java.nio.ByteBuffer

public object FfiConverterTypeMessageLikeEventType : FfiConverterRustBuffer<MessageLikeEventType> {
    /**
     * Reads one tag with buf.getInt(), which takes 4 bytes at the buffer's position in the
     * buffer's byte order and advances the position, then maps the tag to a variant. The buffer
     * must already sit at the start of an encoded value. For tags 1 to 39 nothing more is read, so
     * the position ends 4 bytes later.
     */
    override fun read(buf: ByteBuffer): MessageLikeEventType {
        // Any tag outside 1 to 40, such as 41 or a negative number, falls through to a
        // RuntimeException rather than a default variant. If fewer than 4 bytes remain, getInt
        // throws BufferUnderflowException before any match.
        return when (buf.getInt()) {
            // Tags start at 1, so a 0 tag, such as one read from zero-filled bytes, is not a valid
            // variant and reaches the else branch.
            1 -> MessageLikeEventType.Audio
            2 -> MessageLikeEventType.CallAnswer
            3 -> MessageLikeEventType.CallInvite
            4 -> MessageLikeEventType.CallHangup
            5 -> MessageLikeEventType.CallCandidates
            6 -> MessageLikeEventType.CallNegotiate
            7 -> MessageLikeEventType.CallReject
            8 -> MessageLikeEventType.CallSdpStreamMetadataChanged
            9 -> MessageLikeEventType.CallSelectAnswer
            10 -> MessageLikeEventType.Emote
            11 -> MessageLikeEventType.Encrypted
            12 -> MessageLikeEventType.File
            13 -> MessageLikeEventType.Image
            14 -> MessageLikeEventType.KeyVerificationReady
            15 -> MessageLikeEventType.KeyVerificationStart
            // Stable and unstable poll variants have separate tags (23/24 here, 25/26 and 27/28
            // below), so each decodes as itself and is never merged with its counterpart.
            16 -> MessageLikeEventType.KeyVerificationCancel
            17 -> MessageLikeEventType.KeyVerificationAccept
            18 -> MessageLikeEventType.KeyVerificationKey
            19 -> MessageLikeEventType.KeyVerificationMac
            20 -> MessageLikeEventType.KeyVerificationDone
            21 -> MessageLikeEventType.Location
            22 -> MessageLikeEventType.Message
            23 -> MessageLikeEventType.PollStart
            24 -> MessageLikeEventType.UnstablePollStart
            25 -> MessageLikeEventType.PollResponse
            26 -> MessageLikeEventType.UnstablePollResponse
            27 -> MessageLikeEventType.PollEnd
            28 -> MessageLikeEventType.UnstablePollEnd
            29 -> MessageLikeEventType.Beacon
            30 -> MessageLikeEventType.Reaction
            31 -> MessageLikeEventType.RoomEncrypted
            32 -> MessageLikeEventType.RoomMessage
            33 -> MessageLikeEventType.RoomRedaction
            34 -> MessageLikeEventType.Sticker
            35 -> MessageLikeEventType.Video
            36 -> MessageLikeEventType.Voice
            37 -> MessageLikeEventType.CallNotify
            38 -> MessageLikeEventType.RtcNotification
            39 -> MessageLikeEventType.RtcDecline
            // Custom is the only variant with a payload. After the 4-byte tag,
            // FfiConverterTypePrivateString.read takes 8 more bytes as a handle, so decoding a
            // Custom moves the position 12 bytes in total. A buffer holding only the tag makes
            // getLong throw BufferUnderflowException.
            40 -> MessageLikeEventType.Custom(
                FfiConverterTypePrivateString.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Returns the exact byte count that write produces, as a ULong: 4 for the tag of each
     * payload-free variant, and for Custom 4 plus the PrivateString size of 8, giving 12. This
     * when is an expression with no else, so it must cover every variant to compile. read's
     * integer table has no such check and must be extended by hand.
     */
    override fun allocationSize(value: MessageLikeEventType) = when (value) {
        is MessageLikeEventType.Audio -> (
                4UL
                )
        is MessageLikeEventType.CallAnswer -> (
                4UL
                )
        is MessageLikeEventType.CallInvite -> (
                4UL
                )
        is MessageLikeEventType.CallHangup -> (
                4UL
                )
        is MessageLikeEventType.CallCandidates -> (
                4UL
                )
        is MessageLikeEventType.CallNegotiate -> (
                4UL
                )
        is MessageLikeEventType.CallReject -> (
                4UL
                )
        is MessageLikeEventType.CallSdpStreamMetadataChanged -> (
                4UL
                )
        is MessageLikeEventType.CallSelectAnswer -> (
                4UL
                )
        is MessageLikeEventType.Emote -> (
                4UL
                )
        is MessageLikeEventType.Encrypted -> (
                4UL
                )
        is MessageLikeEventType.File -> (
                4UL
                )
        is MessageLikeEventType.Image -> (
                4UL
                )
        is MessageLikeEventType.KeyVerificationReady -> (
                4UL
                )
        is MessageLikeEventType.KeyVerificationStart -> (
                4UL
                )
        is MessageLikeEventType.KeyVerificationCancel -> (
                4UL
                )
        is MessageLikeEventType.KeyVerificationAccept -> (
                4UL
                )
        is MessageLikeEventType.KeyVerificationKey -> (
                4UL
                )
        is MessageLikeEventType.KeyVerificationMac -> (
                4UL
                )
        is MessageLikeEventType.KeyVerificationDone -> (
                4UL
                )
        is MessageLikeEventType.Location -> (
                4UL
                )
        is MessageLikeEventType.Message -> (
                4UL
                )
        is MessageLikeEventType.PollStart -> (
                4UL
                )
        is MessageLikeEventType.UnstablePollStart -> (
                4UL
                )
        is MessageLikeEventType.PollResponse -> (
                4UL
                )
        is MessageLikeEventType.UnstablePollResponse -> (
                4UL
                )
        is MessageLikeEventType.PollEnd -> (
                4UL
                )
        is MessageLikeEventType.UnstablePollEnd -> (
                4UL
                )
        is MessageLikeEventType.Beacon -> (
                4UL
                )
        is MessageLikeEventType.Reaction -> (
                4UL
                )
        is MessageLikeEventType.RoomEncrypted -> (
                4UL
                )
        is MessageLikeEventType.RoomMessage -> (
                4UL
                )
        is MessageLikeEventType.RoomRedaction -> (
                4UL
                )
        is MessageLikeEventType.Sticker -> (
                4UL
                )
        is MessageLikeEventType.Video -> (
                4UL
                )
        is MessageLikeEventType.Voice -> (
                4UL
                )
        is MessageLikeEventType.CallNotify -> (
                4UL
                )
        is MessageLikeEventType.RtcNotification -> (
                4UL
                )
        is MessageLikeEventType.RtcDecline -> (
                4UL
                )
        is MessageLikeEventType.Custom -> (
                4UL
                        + FfiConverterTypePrivateString.allocationSize(value.v1)
                )
    }

    /**
     * Writes the tag with buf.putInt at the buffer's position, advancing it by 4, using the number
     * that read maps back to the same variant; for example, Reaction writes 30 and read turns 30
     * back into Reaction. At least allocationSize(value) bytes must remain, or putInt or putLong
     * throws BufferOverflowException.
     */
    override fun write(value: MessageLikeEventType, buf: ByteBuffer) {
        when (value) {
            is MessageLikeEventType.Audio -> {
                buf.putInt(1)
                Unit
            }
            is MessageLikeEventType.CallAnswer -> {
                buf.putInt(2)
                Unit
            }
            is MessageLikeEventType.CallInvite -> {
                buf.putInt(3)
                Unit
            }
            is MessageLikeEventType.CallHangup -> {
                buf.putInt(4)
                Unit
            }
            is MessageLikeEventType.CallCandidates -> {
                buf.putInt(5)
                Unit
            }
            is MessageLikeEventType.CallNegotiate -> {
                buf.putInt(6)
                Unit
            }
            is MessageLikeEventType.CallReject -> {
                buf.putInt(7)
                Unit
            }
            is MessageLikeEventType.CallSdpStreamMetadataChanged -> {
                buf.putInt(8)
                Unit
            }
            is MessageLikeEventType.CallSelectAnswer -> {
                buf.putInt(9)
                Unit
            }
            is MessageLikeEventType.Emote -> {
                buf.putInt(10)
                Unit
            }
            is MessageLikeEventType.Encrypted -> {
                buf.putInt(11)
                Unit
            }
            is MessageLikeEventType.File -> {
                buf.putInt(12)
                Unit
            }
            is MessageLikeEventType.Image -> {
                buf.putInt(13)
                Unit
            }
            is MessageLikeEventType.KeyVerificationReady -> {
                buf.putInt(14)
                Unit
            }
            is MessageLikeEventType.KeyVerificationStart -> {
                buf.putInt(15)
                Unit
            }
            is MessageLikeEventType.KeyVerificationCancel -> {
                buf.putInt(16)
                Unit
            }
            is MessageLikeEventType.KeyVerificationAccept -> {
                buf.putInt(17)
                Unit
            }
            is MessageLikeEventType.KeyVerificationKey -> {
                buf.putInt(18)
                Unit
            }
            is MessageLikeEventType.KeyVerificationMac -> {
                buf.putInt(19)
                Unit
            }
            is MessageLikeEventType.KeyVerificationDone -> {
                buf.putInt(20)
                Unit
            }
            is MessageLikeEventType.Location -> {
                buf.putInt(21)
                Unit
            }
            is MessageLikeEventType.Message -> {
                buf.putInt(22)
                Unit
            }
            is MessageLikeEventType.PollStart -> {
                buf.putInt(23)
                Unit
            }
            is MessageLikeEventType.UnstablePollStart -> {
                buf.putInt(24)
                Unit
            }
            is MessageLikeEventType.PollResponse -> {
                buf.putInt(25)
                Unit
            }
            is MessageLikeEventType.UnstablePollResponse -> {
                buf.putInt(26)
                Unit
            }
            is MessageLikeEventType.PollEnd -> {
                buf.putInt(27)
                Unit
            }
            is MessageLikeEventType.UnstablePollEnd -> {
                buf.putInt(28)
                Unit
            }
            is MessageLikeEventType.Beacon -> {
                buf.putInt(29)
                Unit
            }
            is MessageLikeEventType.Reaction -> {
                buf.putInt(30)
                Unit
            }
            is MessageLikeEventType.RoomEncrypted -> {
                buf.putInt(31)
                Unit
            }
            is MessageLikeEventType.RoomMessage -> {
                buf.putInt(32)
                Unit
            }
            is MessageLikeEventType.RoomRedaction -> {
                buf.putInt(33)
                Unit
            }
            is MessageLikeEventType.Sticker -> {
                buf.putInt(34)
                Unit
            }
            is MessageLikeEventType.Video -> {
                buf.putInt(35)
                Unit
            }
            is MessageLikeEventType.Voice -> {
                buf.putInt(36)
                Unit
            }
            is MessageLikeEventType.CallNotify -> {
                // Tags 37 to 39 sit between Voice and Custom. A new payload-free variant needs a
                // number not yet used by read, write and the other side of the exchange; reusing
                // 40 would make read expect a PrivateString payload.
                buf.putInt(37)
                Unit
            }
            is MessageLikeEventType.RtcNotification -> {
                buf.putInt(38)
                Unit
            }
            is MessageLikeEventType.RtcDecline -> {
                buf.putInt(39)
                Unit
            }
            is MessageLikeEventType.Custom -> {
                // The tag is written before the payload because read chooses the variant, and so
                // whether to read a handle, from the tag alone.
                buf.putInt(40)
                // Appends the 8-byte handle, for 12 bytes in all, which matches the Custom case in
                // allocationSize.
                FfiConverterTypePrivateString.write(value.v1, buf)
                Unit
            }
        }
    }
}
