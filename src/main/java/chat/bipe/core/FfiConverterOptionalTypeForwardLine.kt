package chat.bipe.core

import java.nio.ByteBuffer

/**
 * An absent value is one 0 byte; a present one is a 1 byte followed by the value.
 *
 * @suppress
 */
public object FfiConverterOptionalTypeForwardLine: FfiConverterRustBuffer<ForwardLine?> {
    override fun read(buf: ByteBuffer): ForwardLine? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeForwardLine.read(buf)
    }

    override fun allocationSize(value: ForwardLine?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeForwardLine.allocationSize(value)
        }
    }

    override fun write(value: ForwardLine?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeForwardLine.write(value, buf)
        }
    }
}
