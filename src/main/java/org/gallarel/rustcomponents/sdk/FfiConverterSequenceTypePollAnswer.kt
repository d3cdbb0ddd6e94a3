/*
 * Serialises a List of PollAnswer to a buffer and back: an Int element count, then each answer
 * written or read by FfiConverterTypePollAnswer in the same order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

internal object FfiConverterSequenceTypePollAnswer : FfiConverterRustBuffer<List<PollAnswer>> {
    override fun write(value: List<PollAnswer>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterTypePollAnswer.write(it, buf) }
    }

    override fun allocationSize(value: List<PollAnswer>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypePollAnswer.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    /**
     * The leading count decides how many answers are read.
     */
    override fun read(buf: ByteBuffer): List<PollAnswer> {
        val len = buf.getInt()
        return List<PollAnswer>(len) {
            FfiConverterTypePollAnswer.read(buf)
        }
    }
}
