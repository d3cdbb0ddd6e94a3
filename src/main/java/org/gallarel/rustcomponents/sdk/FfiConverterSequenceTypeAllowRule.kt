/*
 * Handles List<AllowRule> in the same count-then-elements layout, handing every element to
 * FfiConverterTypeAllowRule for sizing, writing and reading.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// Serialized as a 4-byte element count followed by each element.
internal object FfiConverterSequenceTypeAllowRule : FfiConverterRustBuffer<List<AllowRule>> {
    override fun write(value: List<AllowRule>, buf: ByteBuffer) {
        buf.putInt(value.count())
        value.forEach {
            FfiConverterTypeAllowRule.write(it, buf)
        }
    }

    override fun allocationSize(value: List<AllowRule>): ULong =
        4UL + value.sumOf { FfiConverterTypeAllowRule.allocationSize(it) }

    override fun read(buf: ByteBuffer): List<AllowRule> =
        List(buf.getInt()) {
            // Each call moves the buffer past one rule, so the next call starts at the following
            // one.
            FfiConverterTypeAllowRule.read(buf)
        }
}
