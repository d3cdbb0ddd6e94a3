/*
 * Moves lists of ThreadListItem through a byte buffer as an Int count and then the items in order,
 * each converted by FfiConverterTypeThreadListItem.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeThreadListItem: FfiConverterRustBuffer<List<ThreadListItem>> {
    override fun read(buf: ByteBuffer): List<ThreadListItem> {
        // A negative count makes the List constructor throw instead of returning an empty list.
        val len = buf.getInt()
        return List<ThreadListItem>(len) {
            FfiConverterTypeThreadListItem.read(buf)
        }
    }

    override fun allocationSize(value: List<ThreadListItem>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypeThreadListItem.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ThreadListItem>, buf: ByteBuffer) {
        buf.putInt(value.size)
        // Items are written in list order, matching the order in which read rebuilds the list.
        value.forEach {
            FfiConverterTypeThreadListItem.write(it, buf)
        }
    }
}
