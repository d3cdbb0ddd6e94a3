/*
 * Serialises a List of RoomDescription as a 4-byte Int length followed by each description, with
 * FfiConverterTypeRoomDescription doing the per-element work.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

internal object FfiConverterSequenceTypeRoomDescription : FfiConverterRustBuffer<List<RoomDescription>> {
    override fun write(value: List<RoomDescription>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterTypeRoomDescription.write(it, buf) }
    }

    /**
     * Sums the per-element sizes after mapping; for example, three descriptions of 12 bytes each
     * give 4 + 36 = 40.
     */
    override fun allocationSize(value: List<RoomDescription>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeRoomDescription.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun read(buf: ByteBuffer): List<RoomDescription> {
        val len = buf.getInt()
        return List<RoomDescription>(len) {
            FfiConverterTypeRoomDescription.read(buf)
        }
    }
}
