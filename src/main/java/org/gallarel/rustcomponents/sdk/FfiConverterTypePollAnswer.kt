/*
 * Serializes a PollAnswer as two strings, id then text, reading, writing and sizing each through
 * FfiConverterString.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

internal object FfiConverterTypePollAnswer : FfiConverterRustBuffer<PollAnswer> {
    override fun read(buf: ByteBuffer): PollAnswer =
        PollAnswer(
            id = FfiConverterString.read(buf),
            text = FfiConverterString.read(buf),
        )

    override fun allocationSize(value: PollAnswer) =
        FfiConverterString.allocationSize(value.id) +
            FfiConverterString.allocationSize(value.text)

    /**
     * Writes must follow the read order; both fields are strings, so swapping them would not fail
     * but would exchange id and text.
     */
    override fun write(value: PollAnswer, buf: ByteBuffer) {
        FfiConverterString.write(value.id, buf)
        FfiConverterString.write(value.text, buf)
    }
}
