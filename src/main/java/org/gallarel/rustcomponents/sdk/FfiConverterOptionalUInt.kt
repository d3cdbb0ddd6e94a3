/*
 * Carries a nullable UInt by passing the payload to FfiConverterUInt, with sizing, writing and
 * reading all keyed on the same leading flag byte.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// Serialized as a one-byte presence flag, followed by the value when present.
internal object FfiConverterOptionalUInt : FfiConverterRustBuffer<UInt?> {
    override fun allocationSize(rule: UInt?): ULong {
        if (rule == null) {
            return 1UL
        }

        val sizeForInt = FfiConverterUInt.allocationSize(rule)
        // The extra 1 is the flag that write puts before the payload, so the two must change
        // together.
        return 1UL + sizeForInt
    }

    override fun read(buf: ByteBuffer): UInt? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterUInt.read(buf)
    }

    override fun write(rule: UInt?, buf: ByteBuffer) {
        if (rule == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterUInt.write(rule, buf)
        }
    }
}
