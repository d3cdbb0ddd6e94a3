/*
 * Converts List<ThreadListUpdate> to a 4-byte element count followed by each update's
 * FfiConverterTypeThreadListUpdate encoding. read rebuilds the list from that layout in the same
 * order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeThreadListUpdate : FfiConverterRustBuffer<List<ThreadListUpdate>> {
    override fun read(buf: ByteBuffer): List<ThreadListUpdate> {
        val len = buf.getInt()
        // A negative count makes List throw IllegalArgumentException before any element is read.
        return List<ThreadListUpdate>(len) {
            FfiConverterTypeThreadListUpdate.read(buf)
        }
    }

    override fun allocationSize(value: List<ThreadListUpdate>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypeThreadListUpdate.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ThreadListUpdate>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeThreadListUpdate.write(it, buf)
        }
    }
}
