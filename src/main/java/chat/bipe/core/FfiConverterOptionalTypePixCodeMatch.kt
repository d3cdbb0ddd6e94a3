package chat.bipe.core

import java.nio.ByteBuffer

/**
 * An absent value is one 0 byte; a present one is a 1 byte followed by the value.
 *
 * @suppress
 */
public object FfiConverterOptionalTypePixCodeMatch: FfiConverterRustBuffer<PixCodeMatch?> {
    override fun read(buf: ByteBuffer): PixCodeMatch? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypePixCodeMatch.read(buf)
    }

    override fun allocationSize(value: PixCodeMatch?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypePixCodeMatch.allocationSize(value)
        }
    }

    override fun write(value: PixCodeMatch?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypePixCodeMatch.write(value, buf)
        }
    }
}
