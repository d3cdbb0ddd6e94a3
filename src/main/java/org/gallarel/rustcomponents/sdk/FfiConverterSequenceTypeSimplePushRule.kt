/*
 * Encodes and decodes lists of SimplePushRule as an Int element count and then the elements in
 * list order, each handled by FfiConverterTypeSimplePushRule on the same buffer.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeSimplePushRule: FfiConverterRustBuffer<List<SimplePushRule>> {
    override fun read(buf: ByteBuffer): List<SimplePushRule> {
        val len = buf.getInt()
        return List<SimplePushRule>(len) {
            FfiConverterTypeSimplePushRule.read(buf)
        }
    }

    override fun allocationSize(value: List<SimplePushRule>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypeSimplePushRule.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SimplePushRule>, buf: ByteBuffer) {
        // The count goes first and the elements follow in list order, because read takes them back
        // in that sequence.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeSimplePushRule.write(it, buf)
        }
    }
}
