/*
 * Serializes LiveLocationShare as a required user id string, an optional last BeaconInfo and a
 * Boolean, and read, allocationSize and write share that order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeLiveLocationShare : FfiConverterRustBuffer<LiveLocationShare> {
    override fun read(buf: ByteBuffer): LiveLocationShare {
        // lastLocation may be absent, so it goes through the optional converter, while userId and
        // isLive are required.
        return LiveLocationShare(
            FfiConverterString.read(buf),
            FfiConverterOptionalTypeBeaconInfo.read(buf),
            FfiConverterBoolean.read(buf)
        )
    }

    override fun allocationSize(value: LiveLocationShare) = (
            FfiConverterString.allocationSize(value.`userId`) +
            FfiConverterOptionalTypeBeaconInfo.allocationSize(value.`lastLocation`) +
            FfiConverterBoolean.allocationSize(value.`isLive`)
    )

    override fun write(value: LiveLocationShare, buf: ByteBuffer) {
            FfiConverterString.write(value.`userId`, buf)
            FfiConverterOptionalTypeBeaconInfo.write(value.`lastLocation`, buf)
            FfiConverterBoolean.write(value.`isLive`, buf)
    }
}
