package chat.bipe.core

import java.nio.ByteBuffer

/**
 * An absent value is one 0 byte; a present one is a 1 byte followed by the value.
 *
 * @suppress
 */
public object FfiConverterOptionalTypePixKeyType: FfiConverterRustBuffer<PixKeyType?> {
    override fun read(buf: ByteBuffer): PixKeyType? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypePixKeyType.read(buf)
    }

    override fun allocationSize(value: PixKeyType?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypePixKeyType.allocationSize(value)
        }
    }

    override fun write(value: PixKeyType?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypePixKeyType.write(value, buf)
        }
    }
}
