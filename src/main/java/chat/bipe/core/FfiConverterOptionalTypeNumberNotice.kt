package chat.bipe.core

import java.nio.ByteBuffer

/**
 * An absent value is one 0 byte; a present one is a 1 byte followed by the value.
 *
 * @suppress
 */
public object FfiConverterOptionalTypeNumberNotice: FfiConverterRustBuffer<NumberNotice?> {
    override fun read(buf: ByteBuffer): NumberNotice? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeNumberNotice.read(buf)
    }

    override fun allocationSize(value: NumberNotice?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeNumberNotice.allocationSize(value)
        }
    }

    override fun write(value: NumberNotice?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeNumberNotice.write(value, buf)
        }
    }
}
