package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypePushCondition : FfiConverterRustBuffer<PushCondition> {
    override fun read(buf: ByteBuffer): PushCondition {
        return when (buf.getInt()) {
            1 -> PushCondition.EventMatch(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
            )
            2 -> PushCondition.ContainsDisplayName
            3 -> PushCondition.RoomMemberCount(
                FfiConverterTypeComparisonOperator.read(buf),
                FfiConverterULong.read(buf),
            )
            4 -> PushCondition.SenderNotificationPermission(
                FfiConverterString.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: PushCondition) = when (value) {
            is PushCondition.EventMatch -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`key`)
                + FfiConverterString.allocationSize(value.`pattern`)
            )
            is PushCondition.ContainsDisplayName -> 4UL
            is PushCondition.RoomMemberCount -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeComparisonOperator.allocationSize(value.`prefix`)
                + FfiConverterULong.allocationSize(value.`count`)
            )
            is PushCondition.SenderNotificationPermission -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`key`)
            )
    }

    override fun write(value: PushCondition, buf: ByteBuffer) {
        when (value) {
            is PushCondition.EventMatch -> {
                buf.putInt(1)
                FfiConverterString.write(value.`key`, buf)
                FfiConverterString.write(value.`pattern`, buf)
                Unit
            }
            is PushCondition.ContainsDisplayName -> {
                buf.putInt(2)
                Unit
            }
            is PushCondition.RoomMemberCount -> {
                buf.putInt(3)
                FfiConverterTypeComparisonOperator.write(value.`prefix`, buf)
                FfiConverterULong.write(value.`count`, buf)
                Unit
            }
            is PushCondition.SenderNotificationPermission -> {
                buf.putInt(4)
                FfiConverterString.write(value.`key`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
