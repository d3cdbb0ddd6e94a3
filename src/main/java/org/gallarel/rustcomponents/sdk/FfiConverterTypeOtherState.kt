package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer
import uniffi.matrix_sdk_ui.FfiConverterTypeRoomPinnedEventsChange

/**
 * Converts OtherState to and from a buffer laid out as a 4-byte Int tag (1 to 20) followed by the
 * fields of that variant in declaration order. The tag numbers in read and write must stay paired,
 * and they must match the encoding used on the other side of the FFI boundary.
 */
public object FfiConverterTypeOtherState: FfiConverterRustBuffer<OtherState> {
    override fun read(buf: ByteBuffer): OtherState {
        // The tag is read before any field, so it decides how many further bytes are consumed. A
        // tag outside 1..20 throws RuntimeException without reading anything else, leaving the
        // buffer just past the tag.
        return when(buf.getInt()) {
            1 -> OtherState.PolicyRuleRoom
            2 -> OtherState.PolicyRuleServer
            3 -> OtherState.PolicyRuleUser
            // Variants that carry data read their fields straight after the tag. Variants without
            // data consume only the 4 tag bytes.
            4 -> OtherState.RoomAvatar(
                FfiConverterOptionalString.read(buf),
                )
            5 -> OtherState.RoomCanonicalAlias
            6 -> OtherState.RoomCreate(
                FfiConverterBoolean.read(buf),
                )
            7 -> OtherState.RoomEncryption
            8 -> OtherState.RoomGuestAccess
            9 -> OtherState.RoomHistoryVisibility(
                FfiConverterTypeHistoryVisibility.read(buf),
                )
            10 -> OtherState.RoomJoinRules(
                FfiConverterOptionalTypeJoinRule.read(buf),
                )
            11 -> OtherState.RoomName(
                FfiConverterOptionalString.read(buf),
                )
            12 -> OtherState.RoomPinnedEvents(
                FfiConverterTypeRoomPinnedEventsChange.read(buf),
                )
            // The six power-level fields are read in a fixed order that must match both the
            // constructor's parameter order and the write order of the same variant. Swapping two
            // reads with the same converter type, such as users and events maps, would still
            // decode but assign the values to the wrong fields.
            13 -> OtherState.RoomPowerLevels(
                FfiConverterMapTypeFfiTimelineEventTypeLong.read(buf),
                FfiConverterOptionalMapTypeFfiTimelineEventTypeLong.read(buf),
                FfiConverterMapStringLong.read(buf),
                FfiConverterOptionalMapStringLong.read(buf),
                FfiConverterTypePowerLevelChanges.read(buf),
                FfiConverterOptionalTypePowerLevelChanges.read(buf),
                )
            14 -> OtherState.RoomServerAcl
            15 -> OtherState.RoomThirdPartyInvite(
                FfiConverterOptionalString.read(buf),
                )
            16 -> OtherState.RoomTombstone
            17 -> OtherState.RoomTopic(
                FfiConverterOptionalString.read(buf),
                )
            18 -> OtherState.SpaceChild
            19 -> OtherState.SpaceParent
            // Custom is the only variant whose String is not optional, so its event type is always
            // present after tag 20.
            20 -> OtherState.Custom(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * The size is 4 bytes for the tag plus whatever each field's converter reports. It must cover
     * exactly the fields that write emits for the same variant, or the buffer will be sized
     * wrongly. Data-less variants such as SpaceChild need exactly 4 bytes.
     */
    override fun allocationSize(value: OtherState): ULong {
        return when(value) {
            is OtherState.PolicyRuleRoom -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is OtherState.PolicyRuleServer -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is OtherState.PolicyRuleUser -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is OtherState.RoomAvatar -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterOptionalString.allocationSize(value.url)
            )
            is OtherState.RoomCanonicalAlias -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is OtherState.RoomCreate -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterBoolean.allocationSize(value.federate)
            )
            is OtherState.RoomEncryption -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is OtherState.RoomGuestAccess -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is OtherState.RoomHistoryVisibility -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeHistoryVisibility.allocationSize(value.historyVisibility)
            )
            is OtherState.RoomJoinRules -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterOptionalTypeJoinRule.allocationSize(value.joinRule)
            )
            is OtherState.RoomName -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterOptionalString.allocationSize(value.name)
            )
            is OtherState.RoomPinnedEvents -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeRoomPinnedEventsChange.allocationSize(value.change)
            )
            is OtherState.RoomPowerLevels -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterMapTypeFfiTimelineEventTypeLong.allocationSize(value.events)
                + FfiConverterOptionalMapTypeFfiTimelineEventTypeLong.allocationSize(value.previousEvents)
                + FfiConverterMapStringLong.allocationSize(value.users)
                + FfiConverterOptionalMapStringLong.allocationSize(value.previousUsers)
                + FfiConverterTypePowerLevelChanges.allocationSize(value.thresholds)
                + FfiConverterOptionalTypePowerLevelChanges.allocationSize(value.previousThresholds)
            )
            is OtherState.RoomServerAcl -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is OtherState.RoomThirdPartyInvite -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterOptionalString.allocationSize(value.displayName)
            )
            is OtherState.RoomTombstone -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is OtherState.RoomTopic -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterOptionalString.allocationSize(value.topic)
            )
            is OtherState.SpaceChild -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is OtherState.SpaceParent -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is OtherState.Custom -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.eventType)
            )
        }
    }

    /**
     * Writes the tag first and then the fields, in the same order that read expects. Each branch
     * ends in Unit so that every arm of the when has the same type.
     */
    override fun write(value: OtherState, buf: ByteBuffer) {
        when(value) {
            is OtherState.PolicyRuleRoom -> {
                buf.putInt(1)
                Unit
            }
            is OtherState.PolicyRuleServer -> {
                buf.putInt(2)
                Unit
            }
            is OtherState.PolicyRuleUser -> {
                buf.putInt(3)
                Unit
            }
            is OtherState.RoomAvatar -> {
                buf.putInt(4)
                FfiConverterOptionalString.write(value.url, buf)
                Unit
            }
            is OtherState.RoomCanonicalAlias -> {
                buf.putInt(5)
                Unit
            }
            is OtherState.RoomCreate -> {
                buf.putInt(6)
                FfiConverterBoolean.write(value.federate, buf)
                Unit
            }
            is OtherState.RoomEncryption -> {
                buf.putInt(7)
                Unit
            }
            is OtherState.RoomGuestAccess -> {
                buf.putInt(8)
                Unit
            }
            is OtherState.RoomHistoryVisibility -> {
                buf.putInt(9)
                FfiConverterTypeHistoryVisibility.write(value.historyVisibility, buf)
                Unit
            }
            is OtherState.RoomJoinRules -> {
                buf.putInt(10)
                FfiConverterOptionalTypeJoinRule.write(value.joinRule, buf)
                Unit
            }
            is OtherState.RoomName -> {
                buf.putInt(11)
                FfiConverterOptionalString.write(value.name, buf)
                Unit
            }
            is OtherState.RoomPinnedEvents -> {
                buf.putInt(12)
                FfiConverterTypeRoomPinnedEventsChange.write(value.change, buf)
                Unit
            }
            is OtherState.RoomPowerLevels -> {
                // The field order here must mirror the six reads of tag 13 and the six terms in
                // allocationSize.
                buf.putInt(13)
                FfiConverterMapTypeFfiTimelineEventTypeLong.write(value.events, buf)
                FfiConverterOptionalMapTypeFfiTimelineEventTypeLong.write(value.previousEvents, buf)
                FfiConverterMapStringLong.write(value.users, buf)
                FfiConverterOptionalMapStringLong.write(value.previousUsers, buf)
                FfiConverterTypePowerLevelChanges.write(value.thresholds, buf)
                FfiConverterOptionalTypePowerLevelChanges.write(value.previousThresholds, buf)
                Unit
            }
            is OtherState.RoomServerAcl -> {
                buf.putInt(14)
                Unit
            }
            is OtherState.RoomThirdPartyInvite -> {
                buf.putInt(15)
                FfiConverterOptionalString.write(value.displayName, buf)
                Unit
            }
            is OtherState.RoomTombstone -> {
                buf.putInt(16)
                Unit
            }
            is OtherState.RoomTopic -> {
                buf.putInt(17)
                FfiConverterOptionalString.write(value.topic, buf)
                Unit
            }
            is OtherState.SpaceChild -> {
                buf.putInt(18)
                Unit
            }
            is OtherState.SpaceParent -> {
                buf.putInt(19)
                Unit
            }
            is OtherState.Custom -> {
                buf.putInt(20)
                FfiConverterString.write(value.eventType, buf)
                Unit
            }
        }
    }
}
