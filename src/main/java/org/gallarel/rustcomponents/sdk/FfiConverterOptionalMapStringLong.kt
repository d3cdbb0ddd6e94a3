/*
 * Wraps FfiConverterMapStringLong with a nullable layer: one tag byte, 0 for null, else 1 followed
 * by the map's encoding.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterOptionalMapStringLong : FfiConverterRustBuffer<Map<String, Long>?> {
    override fun read(buf: ByteBuffer): Map<String, Long>? {
        // A null map and an empty map differ: null is just tag 0, while an empty map is tag 1 then
        // the inner encoding.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterMapStringLong.read(buf)
    }

    override fun allocationSize(value: Map<String, Long>?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterMapStringLong.allocationSize(value)
        }
    }

    override fun write(value: Map<String, Long>?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterMapStringLong.write(value, buf)
        }
    }
}
