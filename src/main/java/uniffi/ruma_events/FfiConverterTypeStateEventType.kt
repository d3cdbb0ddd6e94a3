/*
 * Converts StateEventType values to and from a ByteBuffer. Each value is written as a 4-byte Int
 * tag from 1 to 27, in declaration order, and only the Custom variant adds a payload after its
 * tag: a PrivateString handled by FfiConverterTypePrivateString. allocationSize reports how many
 * bytes write will produce, so a caller can size a buffer before writing into it. read must see
 * exactly the layout write produced, tag first and then payload, so the three tables must be
 * changed together.
 */
package uniffi.ruma_events

import java.nio.ByteBuffer

/**
 * Stateless singleton, so one instance can be shared by all callers. Every method depends on the
 * same tag-to-variant numbering.
 */
object FfiConverterTypeStateEventType : FfiConverterRustBuffer<StateEventType> {
    /**
     * Consumes 4 bytes for the tag, then branches on it. Only tag 27 reads further bytes. A tag of
     * 0, a negative tag, or a tag above 27 falls through to the else branch and throws. By then
     * the buffer position has already moved past the tag.
     */
    override fun read(buf: ByteBuffer) = when(buf.getInt()) {
        // Tag 1 maps to the first variant. Each later tag is one higher, and this numbering must
        // match the putInt values in write.
        1 -> StateEventType.PolicyRuleRoom
        2 -> StateEventType.PolicyRuleServer
        3 -> StateEventType.PolicyRuleUser
        4 -> StateEventType.RoomAvatar
        5 -> StateEventType.RoomCanonicalAlias
        6 -> StateEventType.RoomCreate
        7 -> StateEventType.RoomEncryption
        8 -> StateEventType.RoomGuestAccess
        9 -> StateEventType.RoomHistoryVisibility
        10 -> StateEventType.RoomImagePack
        11 -> StateEventType.RoomJoinRules
        12 -> StateEventType.RoomLanguage
        13 -> StateEventType.RoomMember
        14 -> StateEventType.RoomName
        15 -> StateEventType.RoomPinnedEvents
        16 -> StateEventType.RoomPolicy
        17 -> StateEventType.RoomPowerLevels
        18 -> StateEventType.RoomServerAcl
        19 -> StateEventType.RoomThirdPartyInvite
        20 -> StateEventType.RoomTombstone
        21 -> StateEventType.RoomTopic
        22 -> StateEventType.SpaceChild
        23 -> StateEventType.SpaceParent
        24 -> StateEventType.BeaconInfo
        25 -> StateEventType.CallMember
        // Tag 27 is the only variant with a payload. The string is read straight after the tag, so
        // the converter reading it starts at the byte that follows the Int.
        26 -> StateEventType.MemberHints
        27 -> StateEventType.Custom(
            FfiConverterTypePrivateString.read(buf),
        )
        else -> throw RuntimeException("invalid enum value, something is very wrong!!")
    }

    /**
     * Returns a ULong byte count. Every fixed variant costs only its 4-byte tag; for example,
     * RoomMember is 4. Custom costs 4 plus whatever the string converter reports for v1. If that
     * converter reported 10, the total would be 14. Undercounting here would leave write without
     * enough room in a buffer sized from this result.
     */
    override fun allocationSize(value: StateEventType) = when(value) {
        is StateEventType.PolicyRuleRoom -> (
            4UL
        )
        is StateEventType.PolicyRuleServer -> (
            4UL
        )
        is StateEventType.PolicyRuleUser -> (
            4UL
        )
        is StateEventType.RoomAvatar -> (
            4UL
        )
        is StateEventType.RoomCanonicalAlias -> (
            4UL
        )
        is StateEventType.RoomCreate -> (
            4UL
        )
        is StateEventType.RoomEncryption -> (
            4UL
        )
        is StateEventType.RoomGuestAccess -> (
            4UL
        )
        is StateEventType.RoomHistoryVisibility -> (
            4UL
        )
        is StateEventType.RoomImagePack -> (
            4UL
        )
        is StateEventType.RoomJoinRules -> (
            4UL
        )
        is StateEventType.RoomLanguage -> (
            4UL
        )
        is StateEventType.RoomMember -> (
            4UL
        )
        is StateEventType.RoomName -> (
            4UL
        )
        is StateEventType.RoomPinnedEvents -> (
            4UL
        )
        is StateEventType.RoomPolicy -> (
            4UL
        )
        is StateEventType.RoomPowerLevels -> (
            4UL
        )
        is StateEventType.RoomServerAcl -> (
            4UL
        )
        is StateEventType.RoomThirdPartyInvite -> (
            4UL
        )
        is StateEventType.RoomTombstone -> (
            4UL
        )
        is StateEventType.RoomTopic -> (
            4UL
        )
        is StateEventType.SpaceChild -> (
            4UL
        )
        is StateEventType.SpaceParent -> (
            4UL
        )
        is StateEventType.BeaconInfo -> (
            4UL
        )
        is StateEventType.CallMember -> (
            4UL
        )
        is StateEventType.MemberHints -> (
            4UL
        )
        is StateEventType.Custom -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL +
                FfiConverterTypePrivateString.allocationSize(value.v1)
            )
        )
    }

    /**
     * Writes at the buffer's current position and advances it. The buffer must have at least
     * allocationSize(value) bytes remaining for the writes to fit.
     */
    override fun write(value: StateEventType, buf: ByteBuffer) {
        // The branches test the same variants as allocationSize, in the same order. A variant
        // added to StateEventType needs a branch here, in allocationSize and in read.
        when(value) {
            is StateEventType.PolicyRuleRoom -> {
                // PolicyRuleRoom is written as tag 1, which read turns back into the same object.
                buf.putInt(1)
                Unit
            }
            is StateEventType.PolicyRuleServer -> {
                buf.putInt(2)
                // Ending each branch with Unit gives every branch the same type for the trailing
                // let.
                Unit
            }
            is StateEventType.PolicyRuleUser -> {
                buf.putInt(3)
                Unit
            }
            is StateEventType.RoomAvatar -> {
                buf.putInt(4)
                Unit
            }
            is StateEventType.RoomCanonicalAlias -> {
                buf.putInt(5)
                Unit
            }
            is StateEventType.RoomCreate -> {
                buf.putInt(6)
                Unit
            }
            is StateEventType.RoomEncryption -> {
                buf.putInt(7)
                Unit
            }
            is StateEventType.RoomGuestAccess -> {
                buf.putInt(8)
                Unit
            }
            is StateEventType.RoomHistoryVisibility -> {
                buf.putInt(9)
                Unit
            }
            is StateEventType.RoomImagePack -> {
                buf.putInt(10)
                Unit
            }
            is StateEventType.RoomJoinRules -> {
                buf.putInt(11)
                Unit
            }
            is StateEventType.RoomLanguage -> {
                buf.putInt(12)
                Unit
            }
            is StateEventType.RoomMember -> {
                buf.putInt(13)
                Unit
            }
            is StateEventType.RoomName -> {
                buf.putInt(14)
                Unit
            }
            is StateEventType.RoomPinnedEvents -> {
                buf.putInt(15)
                Unit
            }
            is StateEventType.RoomPolicy -> {
                buf.putInt(16)
                Unit
            }
            is StateEventType.RoomPowerLevels -> {
                buf.putInt(17)
                Unit
            }
            is StateEventType.RoomServerAcl -> {
                buf.putInt(18)
                Unit
            }
            is StateEventType.RoomThirdPartyInvite -> {
                buf.putInt(19)
                Unit
            }
            is StateEventType.RoomTombstone -> {
                buf.putInt(20)
                Unit
            }
            is StateEventType.RoomTopic -> {
                buf.putInt(21)
                Unit
            }
            is StateEventType.SpaceChild -> {
                buf.putInt(22)
                Unit
            }
            is StateEventType.SpaceParent -> {
                buf.putInt(23)
                Unit
            }
            is StateEventType.BeaconInfo -> {
                buf.putInt(24)
                Unit
            }
            is StateEventType.CallMember -> {
                buf.putInt(25)
                Unit
            }
            is StateEventType.MemberHints -> {
                buf.putInt(26)
                Unit
            }
            is StateEventType.Custom -> {
                // Custom's tag is written before its payload, matching the order in which read
                // consumes them.
                buf.putInt(27)
                // The string's bytes follow the tag directly. Their length is the extra amount
                // that allocationSize adds to the 4-byte tag for Custom.
                FfiConverterTypePrivateString.write(value.v1, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
