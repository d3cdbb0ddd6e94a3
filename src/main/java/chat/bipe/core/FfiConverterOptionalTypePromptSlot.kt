package chat.bipe.core

import java.nio.ByteBuffer

/**
 * An absent value is one 0 byte; a present one is a 1 byte followed by the value.
 *
 * @suppress
 */
public object FfiConverterOptionalTypePromptSlot: FfiConverterRustBuffer<PromptSlot?> {
    override fun read(buf: ByteBuffer): PromptSlot? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypePromptSlot.read(buf)
    }

    override fun allocationSize(value: PromptSlot?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypePromptSlot.allocationSize(value)
        }
    }

    override fun write(value: PromptSlot?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypePromptSlot.write(value, buf)
        }
    }
}
