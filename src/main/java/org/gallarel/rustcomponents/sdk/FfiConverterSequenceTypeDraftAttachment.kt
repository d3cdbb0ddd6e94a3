/*
 * Moves List<DraftAttachment> through a buffer as a 4-byte count and then the elements back to
 * back. Each element is encoded by FfiConverterTypeDraftAttachment, with no separators between
 * them.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeDraftAttachment : FfiConverterRustBuffer<List<DraftAttachment>> {
    override fun read(buf: ByteBuffer): List<DraftAttachment> {
        val len = buf.getInt()
        // The List builder calls the lambda once per index in order, so elements are read from the
        // buffer sequentially.
        return List<DraftAttachment>(len) {
            FfiConverterTypeDraftAttachment.read(buf)
        }
    }

    override fun allocationSize(value: List<DraftAttachment>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypeDraftAttachment.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<DraftAttachment>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeDraftAttachment.write(it, buf)
        }
    }
}
