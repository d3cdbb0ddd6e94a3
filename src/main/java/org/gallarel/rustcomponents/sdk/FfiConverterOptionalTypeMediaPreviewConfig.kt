/*
 * Encodes a nullable MediaPreviewConfig as a tag byte, 0 for null and 1 followed by
 * FfiConverterTypeMediaPreviewConfig's encoding, and decodes the same layout.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeMediaPreviewConfig : FfiConverterRustBuffer<MediaPreviewConfig?> {
    override fun read(buf: ByteBuffer): MediaPreviewConfig? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeMediaPreviewConfig.read(buf)
    }

    override fun allocationSize(value: MediaPreviewConfig?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeMediaPreviewConfig.allocationSize(value)
        }
    }

    override fun write(value: MediaPreviewConfig?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // Writing the tag before the value matches read, which checks the first byte and only
            // then calls the inner converter.
            buf.put(1)
            FfiConverterTypeMediaPreviewConfig.write(value, buf)
        }
    }
}
