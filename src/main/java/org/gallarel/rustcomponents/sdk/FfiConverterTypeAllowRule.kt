package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeAllowRule : FfiConverterRustBuffer<AllowRule> {
    override fun read(buf: ByteBuffer): AllowRule {
        return when (buf.getInt()) {
            1 -> AllowRule.RoomMembership(
                FfiConverterString.read(buf),
            )
            2 -> AllowRule.Custom(
                FfiConverterString.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: AllowRule) = when (value) {
            is AllowRule.RoomMembership -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`roomId`)
            )
            is AllowRule.Custom -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`json`)
            )
    }

    override fun write(value: AllowRule, buf: ByteBuffer) {
        when (value) {
            is AllowRule.RoomMembership -> {
                buf.putInt(1)
                FfiConverterString.write(value.`roomId`, buf)
                Unit
            }
            is AllowRule.Custom -> {
                buf.putInt(2)
                FfiConverterString.write(value.`json`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
