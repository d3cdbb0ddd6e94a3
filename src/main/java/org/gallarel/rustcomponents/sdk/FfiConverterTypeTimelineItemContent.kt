package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeTimelineItemContent : FfiConverterRustBuffer<TimelineItemContent> {
    override fun read(buf: ByteBuffer): TimelineItemContent {
        return when (buf.getInt()) {
            1 -> TimelineItemContent.MsgLike(
                FfiConverterTypeMsgLikeContent.read(buf),
            )
            2 -> TimelineItemContent.CallInvite
            3 -> TimelineItemContent.RtcNotification(
                FfiConverterString.read(buf),
                FfiConverterULong.read(buf),
            )
            4 -> TimelineItemContent.RoomMembership(
                FfiConverterString.read(buf),
                FfiConverterOptionalString.read(buf),
                FfiConverterOptionalTypeMembershipChange.read(buf),
                FfiConverterOptionalString.read(buf),
            )
            5 -> TimelineItemContent.ProfileChange(
                FfiConverterOptionalString.read(buf),
                FfiConverterOptionalString.read(buf),
                FfiConverterOptionalString.read(buf),
                FfiConverterOptionalString.read(buf),
            )
            6 -> TimelineItemContent.State(
                FfiConverterString.read(buf),
                FfiConverterTypeOtherState.read(buf),
            )
            7 -> TimelineItemContent.FailedToParseMessageLike(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
            )
            8 -> TimelineItemContent.FailedToParseState(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: TimelineItemContent) = when (value) {
            is TimelineItemContent.MsgLike -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeMsgLikeContent.allocationSize(value.`content`)
            )
            is TimelineItemContent.CallInvite -> 4UL
            is TimelineItemContent.RtcNotification -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`notificationType`)
                + FfiConverterULong.allocationSize(value.`expirationTs`)
            )
            is TimelineItemContent.RoomMembership -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`userId`)
                + FfiConverterOptionalString.allocationSize(value.`userDisplayName`)
                + FfiConverterOptionalTypeMembershipChange.allocationSize(value.`change`)
                + FfiConverterOptionalString.allocationSize(value.`reason`)
            )
            is TimelineItemContent.ProfileChange -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterOptionalString.allocationSize(value.`displayName`)
                + FfiConverterOptionalString.allocationSize(value.`prevDisplayName`)
                + FfiConverterOptionalString.allocationSize(value.`avatarUrl`)
                + FfiConverterOptionalString.allocationSize(value.`prevAvatarUrl`)
            )
            is TimelineItemContent.State -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`stateKey`)
                + FfiConverterTypeOtherState.allocationSize(value.`content`)
            )
            is TimelineItemContent.FailedToParseMessageLike -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`eventType`)
                + FfiConverterString.allocationSize(value.`error`)
            )
            is TimelineItemContent.FailedToParseState -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`eventType`)
                + FfiConverterString.allocationSize(value.`stateKey`)
                + FfiConverterString.allocationSize(value.`error`)
            )
    }

    override fun write(value: TimelineItemContent, buf: ByteBuffer) {
        when (value) {
            is TimelineItemContent.MsgLike -> {
                buf.putInt(1)
                FfiConverterTypeMsgLikeContent.write(value.`content`, buf)
                Unit
            }
            is TimelineItemContent.CallInvite -> {
                buf.putInt(2)
                Unit
            }
            is TimelineItemContent.RtcNotification -> {
                buf.putInt(3)
                FfiConverterString.write(value.`notificationType`, buf)
                FfiConverterULong.write(value.`expirationTs`, buf)
                Unit
            }
            is TimelineItemContent.RoomMembership -> {
                buf.putInt(4)
                FfiConverterString.write(value.`userId`, buf)
                FfiConverterOptionalString.write(value.`userDisplayName`, buf)
                FfiConverterOptionalTypeMembershipChange.write(value.`change`, buf)
                FfiConverterOptionalString.write(value.`reason`, buf)
                Unit
            }
            is TimelineItemContent.ProfileChange -> {
                buf.putInt(5)
                FfiConverterOptionalString.write(value.`displayName`, buf)
                FfiConverterOptionalString.write(value.`prevDisplayName`, buf)
                FfiConverterOptionalString.write(value.`avatarUrl`, buf)
                FfiConverterOptionalString.write(value.`prevAvatarUrl`, buf)
                Unit
            }
            is TimelineItemContent.State -> {
                buf.putInt(6)
                FfiConverterString.write(value.`stateKey`, buf)
                FfiConverterTypeOtherState.write(value.`content`, buf)
                Unit
            }
            is TimelineItemContent.FailedToParseMessageLike -> {
                buf.putInt(7)
                FfiConverterString.write(value.`eventType`, buf)
                FfiConverterString.write(value.`error`, buf)
                Unit
            }
            is TimelineItemContent.FailedToParseState -> {
                buf.putInt(8)
                FfiConverterString.write(value.`eventType`, buf)
                FfiConverterString.write(value.`stateKey`, buf)
                FfiConverterString.write(value.`error`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
