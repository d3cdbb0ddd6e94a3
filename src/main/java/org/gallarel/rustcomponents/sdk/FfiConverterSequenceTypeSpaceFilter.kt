/*
 * Serializes lists of SpaceFilter as an Int count followed by each element's encoding, which
 * FfiConverterTypeSpaceFilter reads, writes and sizes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeSpaceFilter: FfiConverterRustBuffer<List<SpaceFilter>> {
    override fun read(buf: ByteBuffer): List<SpaceFilter> {
        val len = buf.getInt()
        return List<SpaceFilter>(len) {
            FfiConverterTypeSpaceFilter.read(buf)
        }
    }

    override fun allocationSize(value: List<SpaceFilter>): ULong {
        // The fixed 4 covers the Int length prefix; for example, two elements of 10 bytes each
        // give a total of 24.
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypeSpaceFilter.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SpaceFilter>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeSpaceFilter.write(it, buf)
        }
    }
}
