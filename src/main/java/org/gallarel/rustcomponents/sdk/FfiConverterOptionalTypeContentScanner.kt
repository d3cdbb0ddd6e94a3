/*
 * Moves an optional ContentScanner through a ByteBuffer with a 0 or 1 prefix byte, and
 * FfiConverterTypeContentScanner handles values that are not null when reading, writing and
 * sizing.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeContentScanner: FfiConverterRustBuffer<ContentScanner?> {
    override fun read(buf: ByteBuffer): ContentScanner? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeContentScanner.read(buf)
    }

    override fun allocationSize(value: ContentScanner?): ULong {
        if (value == null) {
            return 1u
        } else {
            // A scanner encoded in 8 bytes therefore takes 9 here.
            return 1u + FfiConverterTypeContentScanner.allocationSize(value)
        }
    }

    override fun write(value: ContentScanner?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeContentScanner.write(value, buf)
        }
    }
}
