/*
 * Passes CheckCodeSender objects across the boundary as a Long handle. lower and lift convert
 * directly, while write and read put that Long into a buffer, which is why allocationSize is a
 * fixed 8 bytes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeCheckCodeSender: FfiConverter<CheckCodeSender, Long> {
    override fun lower(value: CheckCodeSender): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): CheckCodeSender {
        return CheckCodeSender(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): CheckCodeSender {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: CheckCodeSender) = 8UL

    override fun write(value: CheckCodeSender, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
