/*
 * Serializes a PatternedPushRule as its five fields in sequence (actions, default, enabled,
 * ruleId, then pattern), each handled by that field's converter, with allocationSize summing the
 * five field sizes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

internal object FfiConverterTypePatternedPushRule : FfiConverterRustBuffer<PatternedPushRule> {
    override fun read(buf: ByteBuffer): PatternedPushRule =
        PatternedPushRule(
            actions = FfiConverterSequenceTypeAction.read(buf),
            default = FfiConverterBoolean.read(buf),
            enabled = FfiConverterBoolean.read(buf),
            ruleId = FfiConverterString.read(buf),
            pattern = FfiConverterString.read(buf),
        )

    override fun allocationSize(value: PatternedPushRule) =
        FfiConverterSequenceTypeAction.allocationSize(value.actions) +
            FfiConverterBoolean.allocationSize(value.default) +
            FfiConverterBoolean.allocationSize(value.enabled) +
            FfiConverterString.allocationSize(value.ruleId) +
            FfiConverterString.allocationSize(value.pattern)

    /**
     * The order here must stay identical to read because the fields sit back to back with no tags;
     * reordering ruleId and pattern, both strings, would swap them silently rather than fail.
     */
    override fun write(value: PatternedPushRule, buf: ByteBuffer) {
        FfiConverterSequenceTypeAction.write(value.actions, buf)
        FfiConverterBoolean.write(value.default, buf)
        FfiConverterBoolean.write(value.enabled, buf)
        FfiConverterString.write(value.ruleId, buf)
        FfiConverterString.write(value.pattern, buf)
    }
}
