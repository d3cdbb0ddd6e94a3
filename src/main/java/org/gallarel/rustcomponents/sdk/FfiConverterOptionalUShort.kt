/*
 * Encodes a nullable UShort around FfiConverterUShort: write puts the flag and then the value,
 * read checks the flag before passing on, and allocationSize counts both.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// Serialized as a one-byte presence flag, followed by the value when present.
internal object FfiConverterOptionalUShort : FfiConverterRustBuffer<UShort?> {
    override fun allocationSize(rule: UShort?): ULong {
        if (rule == null) {
            return 1UL
        }

        val sizeForInt = FfiConverterUShort.allocationSize(rule)
        return 1UL + sizeForInt
    }

    override fun read(buf: ByteBuffer): UShort? {
        // A zero flag stops here, leaving the buffer just past that byte for the next field.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterUShort.read(buf)
    }

    override fun write(rule: UShort?, buf: ByteBuffer) {
        if (rule == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterUShort.write(rule, buf)
        }
    }
}
