/*
 * Converts BeaconInfo to and from a byte buffer by chaining the field converters for geoUri, ts
 * and description, adding no tag or prefix of its own.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeBeaconInfo: FfiConverterRustBuffer<BeaconInfo> {
    /**
     * Must consume fields in the same order write emits them, or later fields are read from the
     * wrong bytes.
     */
    override fun read(buf: ByteBuffer): BeaconInfo {
        return BeaconInfo(
            FfiConverterString.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    override fun allocationSize(value: BeaconInfo) = (
            FfiConverterString.allocationSize(value.`geoUri`)
                    + FfiConverterULong.allocationSize(value.`ts`)
                    + FfiConverterOptionalString.allocationSize(value.`description`)
            )

    override fun write(value: BeaconInfo, buf: ByteBuffer) {
        FfiConverterString.write(value.`geoUri`, buf)
        FfiConverterULong.write(value.`ts`, buf)
        FfiConverterOptionalString.write(value.`description`, buf)
    }
}
