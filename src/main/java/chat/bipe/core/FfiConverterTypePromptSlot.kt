/*
 * Serializes a PromptSlot as its holder string followed by its sinceMs long, and reads them back
 * in that same order.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypePromptSlot: FfiConverterRustBuffer<PromptSlot> {
    override fun read(buf: ByteBuffer): PromptSlot {
        return PromptSlot(
            FfiConverterString.read(buf),
            FfiConverterLong.read(buf),
        )
    }

    /**
     * The size is the holder string's encoded size plus the long converter's size, matching the
     * two writes below.
     */
    override fun allocationSize(value: PromptSlot) = (
            FfiConverterString.allocationSize(value.holder) +
            FfiConverterLong.allocationSize(value.sinceMs)
    )

    override fun write(value: PromptSlot, buf: ByteBuffer) {
        FfiConverterString.write(value.holder, buf)
        FfiConverterLong.write(value.sinceMs, buf)
    }
}
