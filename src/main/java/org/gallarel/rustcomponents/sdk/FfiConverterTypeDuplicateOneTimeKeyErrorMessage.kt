/*
 * Serializes a DuplicateOneTimeKeyErrorMessage as its two strings, oldKey and then newKey, with no
 * leading tag because it is a single record rather than a choice of variants.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeDuplicateOneTimeKeyErrorMessage: FfiConverterRustBuffer<DuplicateOneTimeKeyErrorMessage> {
    override fun read(buf: ByteBuffer): DuplicateOneTimeKeyErrorMessage {
        return DuplicateOneTimeKeyErrorMessage(
            oldKey = FfiConverterString.read(buf),
            newKey = FfiConverterString.read(buf),
        )
    }

    /**
     * The size is just the sum of the two string sizes, with no tag bytes added.
     */
    override fun allocationSize(value: DuplicateOneTimeKeyErrorMessage) = (
            FfiConverterString.allocationSize(value.oldKey) +
            FfiConverterString.allocationSize(value.newKey)
    )

    override fun write(value: DuplicateOneTimeKeyErrorMessage, buf: ByteBuffer) {
            FfiConverterString.write(value.oldKey, buf)
            FfiConverterString.write(value.newKey, buf)
    }
}
