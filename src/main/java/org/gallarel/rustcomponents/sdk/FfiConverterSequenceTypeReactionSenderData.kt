/*
 * Writes and reads a List of ReactionSenderData as an Int count followed by the entries, each
 * handled by FfiConverterTypeReactionSenderData.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

internal object FfiConverterSequenceTypeReactionSenderData : FfiConverterRustBuffer<List<ReactionSenderData>> {
    override fun write(value: List<ReactionSenderData>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterTypeReactionSenderData.write(it, buf) }
    }

    /**
     * The result is the size write will fill: 4 count bytes plus every element's own size,
     * matching what write puts in.
     */
    override fun allocationSize(value: List<ReactionSenderData>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeReactionSenderData.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun read(buf: ByteBuffer): List<ReactionSenderData> {
        val len = buf.getInt()
        return List<ReactionSenderData>(len) {
            FfiConverterTypeReactionSenderData.read(buf)
        }
    }
}
