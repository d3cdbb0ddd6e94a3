/*
 * Lets a nullable ULong pass through a ByteBuffer by putting a flag before FfiConverterULong's
 * encoding, and read must consume fields in exactly the order write produced them.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// Serialized as a one-byte presence flag, followed by the value when present.
internal object FfiConverterOptionalULong : FfiConverterRustBuffer<ULong?> {
    override fun allocationSize(rule: ULong?): ULong {
        if (rule == null) {
            return 1UL
        }

        val sizeForInt = FfiConverterULong.allocationSize(rule)
        return 1UL + sizeForInt
    }

    override fun read(buf: ByteBuffer): ULong? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterULong.read(buf)
    }

    override fun write(rule: ULong?, buf: ByteBuffer) {
        // Null writes only the flag, which matches the size of 1 reported by allocationSize.
        if (rule == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterULong.write(rule, buf)
        }
    }
}
