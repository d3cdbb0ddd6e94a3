/*
 * Encodes a nullable DuplicateOneTimeKeyErrorMessage into a byte buffer and decodes it back. A
 * one-byte presence tag comes first, followed by the value as written by
 * FfiConverterTypeDuplicateOneTimeKeyErrorMessage, so write and read must handle the tag and then
 * the payload in the same order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterOptionalTypeDuplicateOneTimeKeyErrorMessage: FfiConverterRustBuffer<DuplicateOneTimeKeyErrorMessage?> {
    override fun read(buf: ByteBuffer): DuplicateOneTimeKeyErrorMessage? {
        // Any nonzero tag counts as present, not only 1.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeDuplicateOneTimeKeyErrorMessage.read(buf)
    }

    override fun allocationSize(value: DuplicateOneTimeKeyErrorMessage?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeDuplicateOneTimeKeyErrorMessage.allocationSize(value)
        }
    }

    override fun write(value: DuplicateOneTimeKeyErrorMessage?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeDuplicateOneTimeKeyErrorMessage.write(value, buf)
        }
    }
}
