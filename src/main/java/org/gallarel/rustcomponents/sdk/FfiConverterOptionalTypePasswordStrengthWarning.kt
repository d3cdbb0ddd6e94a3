/*
 * Handles a nullable PasswordStrengthWarning by prefixing
 * FfiConverterTypePasswordStrengthWarning's encoding with a tag byte of 1, or writing a single 0
 * for null.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterOptionalTypePasswordStrengthWarning : FfiConverterRustBuffer<PasswordStrengthWarning?> {
    override fun read(buf: ByteBuffer): PasswordStrengthWarning? {
        // read treats only a 0 tag as null; every other tag value is followed by a
        // PasswordStrengthWarning decode.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypePasswordStrengthWarning.read(buf)
    }

    override fun allocationSize(value: PasswordStrengthWarning?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypePasswordStrengthWarning.allocationSize(value)
        }
    }

    override fun write(value: PasswordStrengthWarning?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypePasswordStrengthWarning.write(value, buf)
        }
    }
}
