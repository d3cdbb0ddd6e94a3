/*
 * Converts lists of SpaceListUpdate to and from a byte buffer as an Int count prefix followed by
 * the elements in order, each encoded by FfiConverterTypeSpaceListUpdate.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeSpaceListUpdate: FfiConverterRustBuffer<List<SpaceListUpdate>> {
    override fun read(buf: ByteBuffer): List<SpaceListUpdate> {
        val len = buf.getInt()
        return List<SpaceListUpdate>(len) {
            FfiConverterTypeSpaceListUpdate.read(buf)
        }
    }

    override fun allocationSize(value: List<SpaceListUpdate>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypeSpaceListUpdate.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    /**
     * The size written here must equal the number of elements written after it, or read will
     * decode the wrong number of items.
     */
    override fun write(value: List<SpaceListUpdate>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeSpaceListUpdate.write(it, buf)
        }
    }
}
