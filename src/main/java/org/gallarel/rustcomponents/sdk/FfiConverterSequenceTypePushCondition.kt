/*
 * Converts a List of PushCondition to and from a buffer, writing an Int count and then each
 * condition through FfiConverterTypePushCondition.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

internal object FfiConverterSequenceTypePushCondition : FfiConverterRustBuffer<List<PushCondition>> {
    override fun write(value: List<PushCondition>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterTypePushCondition.write(it, buf) }
    }

    /**
     * For two conditions of 10 and 6 bytes this returns 4 + 16 = 20.
     */
    override fun allocationSize(value: List<PushCondition>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypePushCondition.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun read(buf: ByteBuffer): List<PushCondition> {
        val len = buf.getInt()
        return List<PushCondition>(len) {
            FfiConverterTypePushCondition.read(buf)
        }
    }
}
