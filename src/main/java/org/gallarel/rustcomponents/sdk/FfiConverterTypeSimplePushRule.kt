/*
 * Serializes a SimplePushRule as four fields in a fixed order: the actions sequence, the default
 * flag, the enabled flag and the rule id. read, allocationSize and write all follow this order, so
 * changing it in one place only would misalign every later field.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSimplePushRule: FfiConverterRustBuffer<SimplePushRule> {
    override fun read(buf: ByteBuffer): SimplePushRule {
        return SimplePushRule(
            FfiConverterSequenceTypeAction.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterString.read(buf),
        )
    }

    /**
     * The size is just the sum of the four field sizes, with no tag or header.
     */
    override fun allocationSize(value: SimplePushRule) = (
            FfiConverterSequenceTypeAction.allocationSize(value.actions) +
            FfiConverterBoolean.allocationSize(value.default) +
            FfiConverterBoolean.allocationSize(value.enabled) +
            FfiConverterString.allocationSize(value.ruleId)
    )

    override fun write(value: SimplePushRule, buf: ByteBuffer) {
        FfiConverterSequenceTypeAction.write(value.actions, buf)
        FfiConverterBoolean.write(value.default, buf)
        FfiConverterBoolean.write(value.enabled, buf)
        FfiConverterString.write(value.ruleId, buf)
    }
}
