/*
 * Encodes and decodes a list of PatternedPushRule as a 4-byte Int count followed by each element
 * in list order, delegating every element to FfiConverterTypePatternedPushRule.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

internal object FfiConverterSequenceTypePatternedPushRule : FfiConverterRustBuffer<List<PatternedPushRule>> {
    override fun write(value: List<PatternedPushRule>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterTypePatternedPushRule.write(it, buf) }
    }

    /**
     * The 4 bytes cover the count prefix, so an empty list needs exactly 4.
     */
    override fun allocationSize(value: List<PatternedPushRule>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypePatternedPushRule.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun read(buf: ByteBuffer): List<PatternedPushRule> {
        val len = buf.getInt()
        return List<PatternedPushRule>(len) {
            FfiConverterTypePatternedPushRule.read(buf)
        }
    }
}
