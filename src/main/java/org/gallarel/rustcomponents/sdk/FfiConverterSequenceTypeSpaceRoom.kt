/*
 * Encodes and decodes lists of SpaceRoom as a 4-byte count followed by each room's encoding,
 * delegating every element to FfiConverterTypeSpaceRoom.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeSpaceRoom: FfiConverterRustBuffer<List<SpaceRoom>> {
    override fun read(buf: ByteBuffer): List<SpaceRoom> {
        val len = buf.getInt()
        return List<SpaceRoom>(len) {
            FfiConverterTypeSpaceRoom.read(buf)
        }
    }

    override fun allocationSize(value: List<SpaceRoom>): ULong {
        val sizeForLength = 4UL
        // The total is the sum of each room's own encoded size, so it changes whenever
        // FfiConverterTypeSpaceRoom's sizing changes.
        val sizeForItems = value.sumOf { FfiConverterTypeSpaceRoom.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SpaceRoom>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeSpaceRoom.write(it, buf)
        }
    }
}
