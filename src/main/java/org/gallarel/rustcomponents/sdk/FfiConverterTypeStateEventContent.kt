/*
 * Serializes every StateEventContent variant to and from a ByteBuffer. Each value starts with a
 * 4-byte Int tag from 1 to 22 that names the variant. Only RoomMemberContent (tag 12) and
 * RoomTopic (tag 19) carry fields after the tag. read picks the variant from the tag alone, so
 * read, allocationSize and write must agree on the same tag numbers and field order.
 * allocationSize reports the bytes write will put for the same value.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeStateEventContent : FfiConverterRustBuffer<StateEventContent> {
    override fun read(buf: ByteBuffer): StateEventContent {
        // getInt consumes 4 bytes and moves the buffer position, so any variant fields are read
        // from the bytes right after the tag. A tag outside 1..22, such as 0 or 23, falls to the
        // else branch and throws RuntimeException with the position already past the tag.
        return when (buf.getInt()) {
            1 -> StateEventContent.PolicyRuleRoom
            2 -> StateEventContent.PolicyRuleServer
            3 -> StateEventContent.PolicyRuleUser
            4 -> StateEventContent.RoomAliases
            5 -> StateEventContent.RoomAvatar
            6 -> StateEventContent.RoomCanonicalAlias
            7 -> StateEventContent.RoomCreate
            8 -> StateEventContent.RoomEncryption
            9 -> StateEventContent.RoomGuestAccess
            10 -> StateEventContent.RoomHistoryVisibility
            11 -> StateEventContent.RoomJoinRules
            // Tag 12 reads userId as a string and then the MembershipState, in the order write
            // puts them; swapping the two calls would decode the bytes into the wrong fields.
            12 -> StateEventContent.RoomMemberContent(
                FfiConverterString.read(buf),
                FfiConverterTypeMembershipState.read(buf),
            )
            13 -> StateEventContent.RoomName
            14 -> StateEventContent.RoomPinnedEvents
            15 -> StateEventContent.RoomPowerLevels
            16 -> StateEventContent.RoomServerAcl
            17 -> StateEventContent.RoomThirdPartyInvite
            18 -> StateEventContent.RoomTombstone
            // Tag 19 is followed by the topic string alone.
            19 -> StateEventContent.RoomTopic(
                FfiConverterString.read(buf),
            )
            20 -> StateEventContent.SpaceChild
            21 -> StateEventContent.SpaceParent
            22 -> StateEventContent.BeaconInfo
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Worked example: RoomCreate needs only its tag, 4 bytes, while RoomTopic needs 4 plus
     * whatever FfiConverterString reports for its topic. The when has no else branch, so a new
     * StateEventContent variant without a branch here stops the build instead of being sized
     * wrongly.
     */
    override fun allocationSize(value: StateEventContent) = when (value) {
            is StateEventContent.PolicyRuleRoom -> 4UL
            is StateEventContent.PolicyRuleServer -> 4UL
            is StateEventContent.PolicyRuleUser -> 4UL
            is StateEventContent.RoomAliases -> 4UL
            is StateEventContent.RoomAvatar -> 4UL
            is StateEventContent.RoomCanonicalAlias -> 4UL
            is StateEventContent.RoomCreate -> 4UL
            is StateEventContent.RoomEncryption -> 4UL
            is StateEventContent.RoomGuestAccess -> 4UL
            is StateEventContent.RoomHistoryVisibility -> 4UL
            is StateEventContent.RoomJoinRules -> 4UL
            is StateEventContent.RoomMemberContent -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`userId`)
                + FfiConverterTypeMembershipState.allocationSize(value.`membershipState`)
            )
            is StateEventContent.RoomName -> 4UL
            is StateEventContent.RoomPinnedEvents -> 4UL
            is StateEventContent.RoomPowerLevels -> 4UL
            is StateEventContent.RoomServerAcl -> 4UL
            is StateEventContent.RoomThirdPartyInvite -> 4UL
            is StateEventContent.RoomTombstone -> 4UL
            is StateEventContent.RoomTopic -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`topic`)
            )
            is StateEventContent.SpaceChild -> 4UL
            is StateEventContent.SpaceParent -> 4UL
            is StateEventContent.BeaconInfo -> 4UL
    }

    /**
     * Writes the tag first and then any fields in the order read expects. The buffer needs at
     * least allocationSize(value) bytes remaining, or putInt or the field writers throw
     * BufferOverflowException.
     */
    override fun write(value: StateEventContent, buf: ByteBuffer) {
        when (value) {
            is StateEventContent.PolicyRuleRoom -> {
                buf.putInt(1)
                Unit
            }
            is StateEventContent.PolicyRuleServer -> {
                buf.putInt(2)
                Unit
            }
            is StateEventContent.PolicyRuleUser -> {
                buf.putInt(3)
                Unit
            }
            is StateEventContent.RoomAliases -> {
                buf.putInt(4)
                Unit
            }
            is StateEventContent.RoomAvatar -> {
                buf.putInt(5)
                Unit
            }
            is StateEventContent.RoomCanonicalAlias -> {
                buf.putInt(6)
                Unit
            }
            is StateEventContent.RoomCreate -> {
                buf.putInt(7)
                Unit
            }
            is StateEventContent.RoomEncryption -> {
                buf.putInt(8)
                Unit
            }
            is StateEventContent.RoomGuestAccess -> {
                buf.putInt(9)
                Unit
            }
            is StateEventContent.RoomHistoryVisibility -> {
                buf.putInt(10)
                Unit
            }
            is StateEventContent.RoomJoinRules -> {
                buf.putInt(11)
                Unit
            }
            is StateEventContent.RoomMemberContent -> {
                // Tag 12, then userId, then membershipState, mirroring the field order read uses.
                buf.putInt(12)
                FfiConverterString.write(value.`userId`, buf)
                FfiConverterTypeMembershipState.write(value.`membershipState`, buf)
                Unit
            }
            is StateEventContent.RoomName -> {
                buf.putInt(13)
                Unit
            }
            is StateEventContent.RoomPinnedEvents -> {
                buf.putInt(14)
                Unit
            }
            is StateEventContent.RoomPowerLevels -> {
                buf.putInt(15)
                Unit
            }
            is StateEventContent.RoomServerAcl -> {
                buf.putInt(16)
                Unit
            }
            is StateEventContent.RoomThirdPartyInvite -> {
                buf.putInt(17)
                Unit
            }
            is StateEventContent.RoomTombstone -> {
                buf.putInt(18)
                Unit
            }
            is StateEventContent.RoomTopic -> {
                // Tag 19 followed by the topic string, the layout read expects for RoomTopic.
                buf.putInt(19)
                FfiConverterString.write(value.`topic`, buf)
                Unit
            }
            is StateEventContent.SpaceChild -> {
                buf.putInt(20)
                Unit
            }
            is StateEventContent.SpaceParent -> {
                buf.putInt(21)
                Unit
            }
            is StateEventContent.BeaconInfo -> {
                buf.putInt(22)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
