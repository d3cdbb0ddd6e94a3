/*
 * Moves a List of Room through a buffer as an Int count followed by each room, encoded and decoded
 * by FfiConverterTypeRoom.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

internal object FfiConverterSequenceTypeRoom : FfiConverterRustBuffer<List<Room>> {
    override fun write(value: List<Room>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterTypeRoom.write(it, buf) }
    }

    override fun allocationSize(value: List<Room>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeRoom.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun read(buf: ByteBuffer): List<Room> {
        val len = buf.getInt()
        // Elements are read sequentially, so index i gets the i-th room written.
        return List<Room>(len) {
            FfiConverterTypeRoom.read(buf)
        }
    }
}
