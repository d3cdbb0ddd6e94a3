/*
 * Converts TimelineEventType values to and from a ByteBuffer. Each value is encoded as a 4-byte
 * integer tag numbered 1 to 66, and only Custom adds a string payload after its tag. read decodes
 * the tag and builds the matching variant, allocationSize reports how many bytes write will emit,
 * and write puts the tag and any payload at the buffer's current position. The three methods keep
 * no state of their own, but they share one numbering and one layout. Each tag in read must match
 * the tag write uses for the same variant, and each size in allocationSize must match what write
 * actually puts.
 */
package uniffi.ruma_events

import java.nio.ByteBuffer

/**
 * This object holds no fields, so one instance serves every conversion. Its three overrides supply
 * the FfiConverterRustBuffer members for this one type.
 */
public object FfiConverterTypeTimelineEventType: FfiConverterRustBuffer<TimelineEventType>{
    /**
     * Decodes one value starting at buf's current position and leaves the position just past it,
     * so several values can be read from the same buffer one after another. Example: bytes holding
     * tag 32 yield RoomMessage and advance the position by 4. Tag 66 advances it by 4 and then by
     * however many bytes the string reader consumes.
     */
    override fun read(buf: ByteBuffer): TimelineEventType {
        // getInt consumes four bytes in the buffer's byte order. If fewer than four remain,
        // ByteBuffer throws BufferUnderflowException before any variant is chosen. Tags start at
        // 1, so a zeroed region reads as 0, matches no branch and falls to the else branch.
        return when(buf.getInt()) {
            // Tags 1 through 65 map to variants that carry no data, so each of these branches
            // returns after reading only the tag itself.
            1 -> TimelineEventType.Audio
            2 -> TimelineEventType.CallAnswer
            3 -> TimelineEventType.CallInvite
            4 -> TimelineEventType.CallHangup
            5 -> TimelineEventType.CallCandidates
            6 -> TimelineEventType.CallNegotiate
            7 -> TimelineEventType.CallReject
            8 -> TimelineEventType.CallSdpStreamMetadataChanged
            9 -> TimelineEventType.CallSelectAnswer
            10 -> TimelineEventType.Emote
            11 -> TimelineEventType.Encrypted
            12 -> TimelineEventType.File
            13 -> TimelineEventType.Image
            // Tag numbers follow the order of the branches here rather than any grouping by name.
            // Inserting a variant in the middle would shift every later number, and write would
            // have to shift in step.
            14 -> TimelineEventType.KeyVerificationReady
            15 -> TimelineEventType.KeyVerificationStart
            16 -> TimelineEventType.KeyVerificationCancel
            17 -> TimelineEventType.KeyVerificationAccept
            18 -> TimelineEventType.KeyVerificationKey
            19 -> TimelineEventType.KeyVerificationMac
            20 -> TimelineEventType.KeyVerificationDone
            21 -> TimelineEventType.Location
            22 -> TimelineEventType.Message
            23 -> TimelineEventType.PollStart
            24 -> TimelineEventType.UnstablePollStart
            25 -> TimelineEventType.PollResponse
            26 -> TimelineEventType.UnstablePollResponse
            27 -> TimelineEventType.PollEnd
            28 -> TimelineEventType.UnstablePollEnd
            29 -> TimelineEventType.Beacon
            30 -> TimelineEventType.Reaction
            31 -> TimelineEventType.RoomEncrypted
            32 -> TimelineEventType.RoomMessage
            33 -> TimelineEventType.RoomRedaction
            34 -> TimelineEventType.Sticker
            35 -> TimelineEventType.Video
            36 -> TimelineEventType.Voice
            // Tag 37 follows the media-type tags rather than the other Call tags (2 through 9).
            // Bytes written with 37 must come back as CallNotify, so this pairing cannot be
            // regrouped without changing write as well.
            37 -> TimelineEventType.CallNotify
            38 -> TimelineEventType.RtcNotification
            39 -> TimelineEventType.RtcDecline
            40 -> TimelineEventType.PolicyRuleRoom
            41 -> TimelineEventType.PolicyRuleServer
            42 -> TimelineEventType.PolicyRuleUser
            43 -> TimelineEventType.RoomAvatar
            44 -> TimelineEventType.RoomCanonicalAlias
            45 -> TimelineEventType.RoomCreate
            46 -> TimelineEventType.RoomEncryption
            47 -> TimelineEventType.RoomGuestAccess
            48 -> TimelineEventType.RoomHistoryVisibility
            49 -> TimelineEventType.RoomImagePack
            50 -> TimelineEventType.RoomJoinRules
            51 -> TimelineEventType.RoomLanguage
            52 -> TimelineEventType.RoomMember
            53 -> TimelineEventType.RoomName
            54 -> TimelineEventType.RoomPinnedEvents
            55 -> TimelineEventType.RoomPolicy
            56 -> TimelineEventType.RoomPowerLevels
            57 -> TimelineEventType.RoomServerAcl
            // Tag 58 is one of the data-free tags, so like its neighbours it consumes exactly four
            // bytes.
            58 -> TimelineEventType.RoomThirdPartyInvite
            59 -> TimelineEventType.RoomTombstone
            60 -> TimelineEventType.RoomTopic
            61 -> TimelineEventType.SpaceChild
            62 -> TimelineEventType.SpaceParent
            63 -> TimelineEventType.BeaconInfo
            64 -> TimelineEventType.CallMember
            // 65 is the highest tag without a payload. Any number above it is either Custom or
            // invalid.
            65 -> TimelineEventType.MemberHints
            // Custom is the only variant whose read goes past the tag. Its string is read from the
            // same buffer immediately after the four tag bytes, so it lines up only if the writer
            // put it there, as write does. Any tag outside 1 to 66, such as 0, 67 or a negative
            // value, goes to the else branch below, which throws a RuntimeException instead of
            // returning a value. By the time it throws, the buffer position has already moved past
            // the bad tag.
            66 -> TimelineEventType.Custom(
                FfiConverterTypePrivateString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Returns the exact byte count write emits for value: 4 for the tag of each data-free variant,
     * plus the string's reported size for Custom. Example: RoomTopic needs 4 bytes, and a Custom
     * whose string converter reports 12 needs 16. A caller that sizes a buffer from this result
     * and then calls write fills it exactly.
     */
    override fun allocationSize(value: TimelineEventType): ULong {
        // This when is the return value and has no else branch, so the compiler requires it to
        // cover every variant. Adding a variant without a branch here stops the build rather than
        // leaving it unsized.
        return when(value) {
            is TimelineEventType.Audio -> (
                4UL
            )
            is TimelineEventType.CallAnswer -> (
                4UL
            )
            is TimelineEventType.CallInvite -> (
                4UL
            )
            is TimelineEventType.CallHangup -> (
                4UL
            )
            is TimelineEventType.CallCandidates -> (
                4UL
            )
            is TimelineEventType.CallNegotiate -> (
                4UL
            )
            is TimelineEventType.CallReject -> (
                4UL
            )
            is TimelineEventType.CallSdpStreamMetadataChanged -> (
                4UL
            )
            is TimelineEventType.CallSelectAnswer -> (
                4UL
            )
            is TimelineEventType.Emote -> (
                4UL
            )
            is TimelineEventType.Encrypted -> (
                4UL
            )
            is TimelineEventType.File -> (
                4UL
            )
            is TimelineEventType.Image -> (
                4UL
            )
            is TimelineEventType.KeyVerificationReady -> (
                4UL
            )
            is TimelineEventType.KeyVerificationStart -> (
                4UL
            )
            is TimelineEventType.KeyVerificationCancel -> (
                4UL
            )
            is TimelineEventType.KeyVerificationAccept -> (
                4UL
            )
            is TimelineEventType.KeyVerificationKey -> (
                4UL
            )
            is TimelineEventType.KeyVerificationMac -> (
                4UL
            )
            is TimelineEventType.KeyVerificationDone -> (
                4UL
            )
            is TimelineEventType.Location -> (
                4UL
            )
            is TimelineEventType.Message -> (
                4UL
            )
            is TimelineEventType.PollStart -> (
                4UL
            )
            is TimelineEventType.UnstablePollStart -> (
                4UL
            )
            is TimelineEventType.PollResponse -> (
                4UL
            )
            is TimelineEventType.UnstablePollResponse -> (
                4UL
            )
            is TimelineEventType.PollEnd -> (
                4UL
            )
            is TimelineEventType.UnstablePollEnd -> (
                4UL
            )
            is TimelineEventType.Beacon -> (
                4UL
            )
            is TimelineEventType.Reaction -> (
                4UL
            )
            is TimelineEventType.RoomEncrypted -> (
                4UL
            )
            is TimelineEventType.RoomMessage -> (
                4UL
            )
            is TimelineEventType.RoomRedaction -> (
                4UL
            )
            is TimelineEventType.Sticker -> (
                4UL
            )
            is TimelineEventType.Video -> (
                4UL
            )
            is TimelineEventType.Voice -> (
                4UL
            )
            is TimelineEventType.CallNotify -> (
                4UL
            )
            is TimelineEventType.RtcNotification -> (
                4UL
            )
            is TimelineEventType.RtcDecline -> (
                4UL
            )
            is TimelineEventType.PolicyRuleRoom -> (
                4UL
            )
            is TimelineEventType.PolicyRuleServer -> (
                4UL
            )
            is TimelineEventType.PolicyRuleUser -> (
                4UL
            )
            is TimelineEventType.RoomAvatar -> (
                4UL
            )
            is TimelineEventType.RoomCanonicalAlias -> (
                4UL
            )
            is TimelineEventType.RoomCreate -> (
                4UL
            )
            is TimelineEventType.RoomEncryption -> (
                4UL
            )
            is TimelineEventType.RoomGuestAccess -> (
                4UL
            )
            is TimelineEventType.RoomHistoryVisibility -> (
                4UL
            )
            is TimelineEventType.RoomImagePack -> (
                4UL
            )
            is TimelineEventType.RoomJoinRules -> (
                4UL
            )
            is TimelineEventType.RoomLanguage -> (
                4UL
            )
            is TimelineEventType.RoomMember -> (
                4UL
            )
            is TimelineEventType.RoomName -> (
                4UL
            )
            is TimelineEventType.RoomPinnedEvents -> (
                4UL
            )
            is TimelineEventType.RoomPolicy -> (
                4UL
            )
            is TimelineEventType.RoomPowerLevels -> (
                4UL
            )
            is TimelineEventType.RoomServerAcl -> (
                4UL
            )
            is TimelineEventType.RoomThirdPartyInvite -> (
                4UL
            )
            is TimelineEventType.RoomTombstone -> (
                4UL
            )
            is TimelineEventType.RoomTopic -> (
                4UL
            )
            is TimelineEventType.SpaceChild -> (
                4UL
            )
            is TimelineEventType.SpaceParent -> (
                4UL
            )
            is TimelineEventType.BeaconInfo -> (
                4UL
            )
            is TimelineEventType.CallMember -> (
                4UL
            )
            is TimelineEventType.MemberHints -> (
                4UL
            )
            is TimelineEventType.Custom -> (
                4UL + FfiConverterTypePrivateString.allocationSize(value.v1)
            )
        }
    }

    /**
     * Writes the 4-byte tag at buf's current position and, for Custom, the string right after it,
     * advancing the position past both. The buffer needs at least allocationSize(value) bytes
     * remaining. Otherwise ByteBuffer throws BufferOverflowException, possibly after the tag has
     * already been written, which leaves a partial encoding in the buffer.
     */
    override fun write(value: TimelineEventType, buf: ByteBuffer) {
        // Every variant has its own type-check branch, so there is no invalid-input path here; the
        // only failure is running out of buffer space.
        when(value) {
            is TimelineEventType.Audio -> {
                // Tag 1 must equal the tag read maps back to Audio. Every number in this when
                // mirrors a branch in read, so changing one side alone makes values decode as a
                // different variant.
                buf.putInt(1)
                // Unit gives each branch the same result type; it writes no bytes.
                Unit
            }
            is TimelineEventType.CallAnswer -> {
                buf.putInt(2)
                Unit
            }
            is TimelineEventType.CallInvite -> {
                buf.putInt(3)
                Unit
            }
            is TimelineEventType.CallHangup -> {
                buf.putInt(4)
                Unit
            }
            is TimelineEventType.CallCandidates -> {
                buf.putInt(5)
                Unit
            }
            is TimelineEventType.CallNegotiate -> {
                buf.putInt(6)
                Unit
            }
            is TimelineEventType.CallReject -> {
                buf.putInt(7)
                Unit
            }
            is TimelineEventType.CallSdpStreamMetadataChanged -> {
                buf.putInt(8)
                Unit
            }
            is TimelineEventType.CallSelectAnswer -> {
                buf.putInt(9)
                Unit
            }
            is TimelineEventType.Emote -> {
                buf.putInt(10)
                Unit
            }
            is TimelineEventType.Encrypted -> {
                buf.putInt(11)
                Unit
            }
            is TimelineEventType.File -> {
                // File is written as 12, and read maps 12 back to File, so a File round-trips
                // through exactly four bytes.
                buf.putInt(12)
                Unit
            }
            is TimelineEventType.Image -> {
                buf.putInt(13)
                Unit
            }
            is TimelineEventType.KeyVerificationReady -> {
                buf.putInt(14)
                Unit
            }
            is TimelineEventType.KeyVerificationStart -> {
                buf.putInt(15)
                Unit
            }
            is TimelineEventType.KeyVerificationCancel -> {
                buf.putInt(16)
                Unit
            }
            is TimelineEventType.KeyVerificationAccept -> {
                buf.putInt(17)
                Unit
            }
            is TimelineEventType.KeyVerificationKey -> {
                buf.putInt(18)
                Unit
            }
            is TimelineEventType.KeyVerificationMac -> {
                buf.putInt(19)
                Unit
            }
            is TimelineEventType.KeyVerificationDone -> {
                buf.putInt(20)
                Unit
            }
            is TimelineEventType.Location -> {
                buf.putInt(21)
                Unit
            }
            is TimelineEventType.Message -> {
                // Writes 22 for Message, the same number read turns back into Message. Its
                // encoding is just these four bytes, matching the 4 reported by allocationSize.
                buf.putInt(22)
                Unit
            }
            is TimelineEventType.PollStart -> {
                buf.putInt(23)
                Unit
            }
            is TimelineEventType.UnstablePollStart -> {
                buf.putInt(24)
                Unit
            }
            is TimelineEventType.PollResponse -> {
                buf.putInt(25)
                Unit
            }
            is TimelineEventType.UnstablePollResponse -> {
                buf.putInt(26)
                Unit
            }
            is TimelineEventType.PollEnd -> {
                buf.putInt(27)
                Unit
            }
            is TimelineEventType.UnstablePollEnd -> {
                buf.putInt(28)
                Unit
            }
            is TimelineEventType.Beacon -> {
                buf.putInt(29)
                Unit
            }
            is TimelineEventType.Reaction -> {
                buf.putInt(30)
                Unit
            }
            is TimelineEventType.RoomEncrypted -> {
                buf.putInt(31)
                Unit
            }
            is TimelineEventType.RoomMessage -> {
                // Writes 32, which read decodes as RoomMessage. Tag 31 is RoomEncrypted and 11 is
                // Encrypted, three distinct values that must not be confused when renumbering.
                buf.putInt(32)
                Unit
            }
            is TimelineEventType.RoomRedaction -> {
                buf.putInt(33)
                Unit
            }
            is TimelineEventType.Sticker -> {
                buf.putInt(34)
                Unit
            }
            is TimelineEventType.Video -> {
                buf.putInt(35)
                Unit
            }
            is TimelineEventType.Voice -> {
                buf.putInt(36)
                Unit
            }
            is TimelineEventType.CallNotify -> {
                // CallNotify writes 37, the number read maps back to CallNotify; moving this value
                // without changing read would decode it as a different variant.
                buf.putInt(37)
                Unit
            }
            is TimelineEventType.RtcNotification -> {
                buf.putInt(38)
                Unit
            }
            is TimelineEventType.RtcDecline -> {
                buf.putInt(39)
                Unit
            }
            is TimelineEventType.PolicyRuleRoom -> {
                buf.putInt(40)
                Unit
            }
            is TimelineEventType.PolicyRuleServer -> {
                buf.putInt(41)
                Unit
            }
            is TimelineEventType.PolicyRuleUser -> {
                buf.putInt(42)
                Unit
            }
            is TimelineEventType.RoomAvatar -> {
                buf.putInt(43)
                Unit
            }
            is TimelineEventType.RoomCanonicalAlias -> {
                buf.putInt(44)
                Unit
            }
            is TimelineEventType.RoomCreate -> {
                buf.putInt(45)
                Unit
            }
            is TimelineEventType.RoomEncryption -> {
                buf.putInt(46)
                Unit
            }
            is TimelineEventType.RoomGuestAccess -> {
                buf.putInt(47)
                Unit
            }
            is TimelineEventType.RoomHistoryVisibility -> {
                buf.putInt(48)
                Unit
            }
            is TimelineEventType.RoomImagePack -> {
                buf.putInt(49)
                Unit
            }
            is TimelineEventType.RoomJoinRules -> {
                buf.putInt(50)
                Unit
            }
            is TimelineEventType.RoomLanguage -> {
                buf.putInt(51)
                Unit
            }
            is TimelineEventType.RoomMember -> {
                // Writes 52 for RoomMember. Like every other data-free branch, nothing follows the
                // tag, so the next value in the buffer starts right after these four bytes.
                buf.putInt(52)
                Unit
            }
            is TimelineEventType.RoomName -> {
                buf.putInt(53)
                Unit
            }
            is TimelineEventType.RoomPinnedEvents -> {
                buf.putInt(54)
                Unit
            }
            is TimelineEventType.RoomPolicy -> {
                buf.putInt(55)
                Unit
            }
            is TimelineEventType.RoomPowerLevels -> {
                buf.putInt(56)
                Unit
            }
            is TimelineEventType.RoomServerAcl -> {
                buf.putInt(57)
                Unit
            }
            is TimelineEventType.RoomThirdPartyInvite -> {
                buf.putInt(58)
                Unit
            }
            is TimelineEventType.RoomTombstone -> {
                buf.putInt(59)
                Unit
            }
            is TimelineEventType.RoomTopic -> {
                buf.putInt(60)
                Unit
            }
            is TimelineEventType.SpaceChild -> {
                buf.putInt(61)
                Unit
            }
            is TimelineEventType.SpaceParent -> {
                buf.putInt(62)
                Unit
            }
            is TimelineEventType.BeaconInfo -> {
                buf.putInt(63)
                Unit
            }
            is TimelineEventType.CallMember -> {
                buf.putInt(64)
                Unit
            }
            is TimelineEventType.MemberHints -> {
                // 65 is the last tag without a payload. Decoding of MemberHints ends after these
                // four bytes.
                buf.putInt(65)
                Unit
            }
            is TimelineEventType.Custom -> {
                // The tag has to come first, because read checks it before deciding whether to
                // call the string reader.
                buf.putInt(66)
                // The string's bytes follow the tag directly, and their length is what
                // FfiConverterTypePrivateString.allocationSize reports. That is why Custom is
                // sized as 4 plus that amount. Example: a string sized at 9 bytes gives a 13-byte
                // Custom encoding, and read consumes all 13.
                FfiConverterTypePrivateString.write(value.v1, buf)
                // Unit here only matches the other branches' result type; the string write above
                // is the last step that touches buf.
                Unit
            }
        }
    }
}
