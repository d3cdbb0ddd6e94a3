package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeJoinRule : FfiConverterRustBuffer<JoinRule> {
    override fun read(buf: ByteBuffer): JoinRule {
        return when (buf.getInt()) {
            1 -> JoinRule.Public
            2 -> JoinRule.Private
            3 -> JoinRule.Invite
            4 -> JoinRule.Knock
            5 -> JoinRule.Restricted(
                FfiConverterSequenceTypeAllowRule.read(buf),
            )
            6 -> JoinRule.KnockRestricted(
                FfiConverterSequenceTypeAllowRule.read(buf),
            )
            7 -> JoinRule.Custom(
                FfiConverterString.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: JoinRule) = when (value) {
            is JoinRule.Public -> 4UL
            is JoinRule.Private -> 4UL
            is JoinRule.Invite -> 4UL
            is JoinRule.Knock -> 4UL
            is JoinRule.Restricted -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterSequenceTypeAllowRule.allocationSize(value.`rules`)
            )
            is JoinRule.KnockRestricted -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterSequenceTypeAllowRule.allocationSize(value.`rules`)
            )
            is JoinRule.Custom -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`repr`)
            )
    }

    override fun write(value: JoinRule, buf: ByteBuffer) {
        when (value) {
            is JoinRule.Public -> {
                buf.putInt(1)
                Unit
            }
            is JoinRule.Private -> {
                buf.putInt(2)
                Unit
            }
            is JoinRule.Invite -> {
                buf.putInt(3)
                Unit
            }
            is JoinRule.Knock -> {
                buf.putInt(4)
                Unit
            }
            is JoinRule.Restricted -> {
                buf.putInt(5)
                FfiConverterSequenceTypeAllowRule.write(value.`rules`, buf)
                Unit
            }
            is JoinRule.KnockRestricted -> {
                buf.putInt(6)
                FfiConverterSequenceTypeAllowRule.write(value.`rules`, buf)
                Unit
            }
            is JoinRule.Custom -> {
                buf.putInt(7)
                FfiConverterString.write(value.`repr`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
