/*
 * Serializes an optional PasswordStrengthFeedback as a presence byte, 0 for null or 1 followed by
 * FfiConverterTypePasswordStrengthFeedback's bytes, and parses the same layout back.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterOptionalTypePasswordStrengthFeedback : FfiConverterRustBuffer<PasswordStrengthFeedback?> {
    override fun read(buf: ByteBuffer): PasswordStrengthFeedback? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypePasswordStrengthFeedback.read(buf)
    }

    override fun allocationSize(value: PasswordStrengthFeedback?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypePasswordStrengthFeedback.allocationSize(value)
        }
    }

    override fun write(value: PasswordStrengthFeedback?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // The 1 tag goes down before the value, so the buffer layout matches both read and the
            // 1 + inner size counted by allocationSize.
            buf.put(1)
            FfiConverterTypePasswordStrengthFeedback.write(value, buf)
        }
    }
}
