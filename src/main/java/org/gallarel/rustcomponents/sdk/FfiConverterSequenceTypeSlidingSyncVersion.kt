/*
 * Moves lists of SlidingSyncVersion through a byte buffer as a 4-byte count prefix followed by the
 * elements, each encoded by FfiConverterTypeSlidingSyncVersion.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeSlidingSyncVersion: FfiConverterRustBuffer<List<SlidingSyncVersion>> {
    override fun read(buf: ByteBuffer): List<SlidingSyncVersion> {
        val len = buf.getInt()
        // Elements are read one after another, and each read moves the shared buffer position past
        // that element's bytes, so the next read starts where it ended.
        return List<SlidingSyncVersion>(len) {
            FfiConverterTypeSlidingSyncVersion.read(buf)
        }
    }

    override fun allocationSize(value: List<SlidingSyncVersion>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypeSlidingSyncVersion.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SlidingSyncVersion>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeSlidingSyncVersion.write(it, buf)
        }
    }
}
