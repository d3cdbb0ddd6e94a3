/*
 * Encodes List<BeaconInfo> as a 4-byte element count followed by each element in order via
 * FfiConverterTypeBeaconInfo. read rebuilds the list in the same order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeBeaconInfo : FfiConverterRustBuffer<List<BeaconInfo>> {
    override fun read(buf: ByteBuffer): List<BeaconInfo> {
        val len = buf.getInt()
        return List<BeaconInfo>(len) {
            FfiConverterTypeBeaconInfo.read(buf)
        }
    }

    override fun allocationSize(value: List<BeaconInfo>): ULong {
        // An empty list takes just these 4 bytes, and each element adds its own size.
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypeBeaconInfo.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<BeaconInfo>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeBeaconInfo.write(it, buf)
        }
    }
}
