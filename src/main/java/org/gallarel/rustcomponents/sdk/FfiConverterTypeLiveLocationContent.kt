/*
 * Serializes LiveLocationContent as six consecutive fields: an optional description, a Boolean,
 * two ULongs, an optional asset type and a sequence of BeaconInfo. read, allocationSize and write
 * keep this order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeLiveLocationContent : FfiConverterRustBuffer<LiveLocationContent> {
    override fun read(buf: ByteBuffer): LiveLocationContent {
        return LiveLocationContent(
            FfiConverterOptionalString.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterOptionalTypeAssetType.read(buf),
            FfiConverterSequenceTypeBeaconInfo.read(buf)
        )
    }

    /**
     * Sums the six field sizes in write order so the buffer fits the data before writing.
     */
    override fun allocationSize(value: LiveLocationContent) = (
            FfiConverterOptionalString.allocationSize(value.`description`) +
            FfiConverterBoolean.allocationSize(value.`isLive`) +
            FfiConverterULong.allocationSize(value.`ts`) +
            FfiConverterULong.allocationSize(value.`timeoutMs`) +
            FfiConverterOptionalTypeAssetType.allocationSize(value.`assetType`) +
            FfiConverterSequenceTypeBeaconInfo.allocationSize(value.`locations`)
    )

    override fun write(value: LiveLocationContent, buf: ByteBuffer) {
            FfiConverterOptionalString.write(value.`description`, buf)
            FfiConverterBoolean.write(value.`isLive`, buf)
            FfiConverterULong.write(value.`ts`, buf)
            FfiConverterULong.write(value.`timeoutMs`, buf)
            FfiConverterOptionalTypeAssetType.write(value.`assetType`, buf)
            // The BeaconInfo sequence is written last, matching read.
            FfiConverterSequenceTypeBeaconInfo.write(value.`locations`, buf)
    }
}
