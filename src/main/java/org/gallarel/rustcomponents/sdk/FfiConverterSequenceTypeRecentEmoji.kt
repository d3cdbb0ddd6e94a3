/*
 * Converts a List of RecentEmoji to a count-prefixed byte sequence and back, passing each emoji to
 * FfiConverterTypeRecentEmoji in list order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

internal object FfiConverterSequenceTypeRecentEmoji : FfiConverterRustBuffer<List<RecentEmoji>> {
    /**
     * The count goes first so read can size the list before decoding elements.
     */
    override fun write(value: List<RecentEmoji>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterTypeRecentEmoji.write(it, buf) }
    }

    override fun allocationSize(value: List<RecentEmoji>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeRecentEmoji.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun read(buf: ByteBuffer): List<RecentEmoji> {
        val len = buf.getInt()
        return List<RecentEmoji>(len) {
            FfiConverterTypeRecentEmoji.read(buf)
        }
    }
}
