/*
 * Moves a list of LiveLocationShareUpdate through a buffer as an Int count followed by every
 * element in order. read, write and allocationSize all share this one layout.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterSequenceTypeLiveLocationShareUpdate: FfiConverterRustBuffer<List<LiveLocationShareUpdate>> {
    override fun read(buf: ByteBuffer): List<LiveLocationShareUpdate> {
        val len = buf.getInt()
        return List<LiveLocationShareUpdate>(len) {
            FfiConverterTypeLiveLocationShareUpdate.read(buf)
        }
    }

    override fun allocationSize(value: List<LiveLocationShareUpdate>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeLiveLocationShareUpdate.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<LiveLocationShareUpdate>, buf: ByteBuffer) {
        // The count must come before the elements because read takes it first to learn how many
        // elements to decode.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeLiveLocationShareUpdate.write(it, buf)
        }
    }
}
