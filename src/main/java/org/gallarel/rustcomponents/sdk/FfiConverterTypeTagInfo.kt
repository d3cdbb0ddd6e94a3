/*
 * Encodes TagInfo as its single optional double order, so its size and bytes are exactly what the
 * optional-double converter gives.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeTagInfo : FfiConverterRustBuffer<TagInfo> {
    override fun read(buf: ByteBuffer): TagInfo {
        return TagInfo(
            FfiConverterOptionalDouble.read(buf)
        )
    }

    override fun allocationSize(value: TagInfo) = (
            FfiConverterOptionalDouble.allocationSize(value.`order`)
    )

    override fun write(value: TagInfo, buf: ByteBuffer) {
            FfiConverterOptionalDouble.write(value.`order`, buf)
    }
}
