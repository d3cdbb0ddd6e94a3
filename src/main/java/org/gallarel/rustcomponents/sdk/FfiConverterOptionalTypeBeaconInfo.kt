/*
 * Moves a nullable BeaconInfo through a buffer as one tag byte, 0 for null or 1 then
 * FfiConverterTypeBeaconInfo's encoding.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeBeaconInfo : FfiConverterRustBuffer<BeaconInfo?> {
    override fun read(buf: ByteBuffer): BeaconInfo? {
        // Reading always consumes the tag; only a tag of 0 stops before the BeaconInfo bytes.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeBeaconInfo.read(buf)
    }

    override fun allocationSize(value: BeaconInfo?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeBeaconInfo.allocationSize(value)
        }
    }

    override fun write(value: BeaconInfo?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeBeaconInfo.write(value, buf)
        }
    }
}
