package chat.bipe.core

import java.nio.ByteBuffer

/**
 * An absent value is one 0 byte; a present one is a 1 byte followed by the value.
 *
 * @suppress
 */
public object FfiConverterOptionalTypeHomeReason: FfiConverterRustBuffer<HomeReason?> {
    override fun read(buf: ByteBuffer): HomeReason? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeHomeReason.read(buf)
    }

    override fun allocationSize(value: HomeReason?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeHomeReason.allocationSize(value)
        }
    }

    override fun write(value: HomeReason?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeHomeReason.write(value, buf)
        }
    }
}
