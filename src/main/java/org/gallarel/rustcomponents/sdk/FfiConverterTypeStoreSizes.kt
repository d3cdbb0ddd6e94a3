/*
 * Encodes StoreSizes as four optional unsigned longs written back to back in the fixed order
 * cryptoStore, stateStore, eventCacheStore, mediaStore, with no tag or count between them. Nothing
 * marks where one field ends, so read, allocationSize and write must keep this order. The total
 * size is the sum of the four optional sizes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeStoreSizes : FfiConverterRustBuffer<StoreSizes> {
    override fun read(buf: ByteBuffer): StoreSizes {
        return StoreSizes(
            FfiConverterOptionalULong.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterOptionalULong.read(buf)
        )
    }

    override fun allocationSize(value: StoreSizes) = (
            FfiConverterOptionalULong.allocationSize(value.`cryptoStore`) +
            FfiConverterOptionalULong.allocationSize(value.`stateStore`) +
            FfiConverterOptionalULong.allocationSize(value.`eventCacheStore`) +
            FfiConverterOptionalULong.allocationSize(value.`mediaStore`)
    )

    override fun write(value: StoreSizes, buf: ByteBuffer) {
            FfiConverterOptionalULong.write(value.`cryptoStore`, buf)
            FfiConverterOptionalULong.write(value.`stateStore`, buf)
            FfiConverterOptionalULong.write(value.`eventCacheStore`, buf)
            FfiConverterOptionalULong.write(value.`mediaStore`, buf)
    }
}
