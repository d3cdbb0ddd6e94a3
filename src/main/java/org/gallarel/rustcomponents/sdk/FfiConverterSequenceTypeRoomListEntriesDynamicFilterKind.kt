/*
 * Encodes a list of RoomListEntriesDynamicFilterKind as a 4-byte Int with the element count, then
 * each filter kind encoded by FfiConverterTypeRoomListEntriesDynamicFilterKind. read turns that
 * layout back into a list of the same length and order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeRoomListEntriesDynamicFilterKind : FfiConverterRustBuffer<List<RoomListEntriesDynamicFilterKind>> {
    override fun read(buf: ByteBuffer): List<RoomListEntriesDynamicFilterKind> {
        val len = buf.getInt()
        return List<RoomListEntriesDynamicFilterKind>(len) {
            FfiConverterTypeRoomListEntriesDynamicFilterKind.read(buf)
        }
    }

    override fun allocationSize(value: List<RoomListEntriesDynamicFilterKind>): ULong {
        val sizeForLength = 4UL
        // Per-element sizes are summed rather than multiplied, so the elements need not share one
        // size.
        val sizeForItems = value.sumOf { FfiConverterTypeRoomListEntriesDynamicFilterKind.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<RoomListEntriesDynamicFilterKind>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeRoomListEntriesDynamicFilterKind.write(it, buf)
        }
    }
}
