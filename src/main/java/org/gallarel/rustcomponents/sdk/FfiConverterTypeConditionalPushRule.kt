/*
 * Serializes a ConditionalPushRule as five consecutive fields: the action list, the default and
 * enabled flags, the ruleId string and the condition list.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeConditionalPushRule: FfiConverterRustBuffer<ConditionalPushRule> {
    /**
     * Reads in the same order write uses; the fields carry no names, so swapping default and
     * enabled on one side would silently exchange the two flags.
     */
    override fun read(buf: ByteBuffer): ConditionalPushRule {
        return ConditionalPushRule(
            actions = FfiConverterSequenceTypeAction.read(buf),
            default = FfiConverterBoolean.read(buf),
            enabled = FfiConverterBoolean.read(buf),
            ruleId = FfiConverterString.read(buf),
            conditions = FfiConverterSequenceTypePushCondition.read(buf),
        )
    }

    /**
     * Adds up each field's size for the buffer that write then fills.
     */
    override fun allocationSize(value: ConditionalPushRule) = (
            FfiConverterSequenceTypeAction.allocationSize(value.actions)
                    + FfiConverterBoolean.allocationSize(value.default)
                    + FfiConverterBoolean.allocationSize(value.enabled)
                    + FfiConverterString.allocationSize(value.ruleId)
                    + FfiConverterSequenceTypePushCondition.allocationSize(value.conditions)
            )

    override fun write(value: ConditionalPushRule, buf: ByteBuffer) {
        FfiConverterSequenceTypeAction.write(value.actions, buf)
        FfiConverterBoolean.write(value.default, buf)
        FfiConverterBoolean.write(value.enabled, buf)
        FfiConverterString.write(value.ruleId, buf)
        FfiConverterSequenceTypePushCondition.write(value.conditions, buf)
    }
}
