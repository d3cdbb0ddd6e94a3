/*
 * Wraps FfiConverterUByte to carry a nullable UByte through a ByteBuffer, and allocationSize must
 * match what write emits so callers can size the buffer first.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// Serialized as a one-byte presence flag, followed by the value when present.
internal object FfiConverterOptionalUByte : FfiConverterRustBuffer<UByte?> {
    override fun allocationSize(rule: UByte?): ULong {
        if (rule == null) {
            return 1UL
        }

        val sizeForInt = FfiConverterUByte.allocationSize(rule)
        return 1UL + sizeForInt
    }

    override fun read(buf: ByteBuffer): UByte? {
        // Any nonzero flag counts as present, and the flag byte is consumed either way.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterUByte.read(buf)
    }

    override fun write(rule: UByte?, buf: ByteBuffer) {
        if (rule == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterUByte.write(rule, buf)
        }
    }
}
