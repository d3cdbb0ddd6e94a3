/*
 * Handles nullable strings as a tag byte, 0 for null and 1 for present, with FfiConverterString
 * encoding the text after it.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterOptionalString: FfiConverterRustBuffer<String?> {
    override fun read(buf: ByteBuffer): String? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterString.read(buf)
    }

    override fun allocationSize(value: String?): ULong {
        if (value == null) {
            return 1u
        } else {
            return 1u + FfiConverterString.allocationSize(value)
        }
    }

    override fun write(value: String?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // The tag must come before the string because read checks it before it hands off to
            // FfiConverterString.
            buf.put(1)
            FfiConverterString.write(value, buf)
        }
    }
}
