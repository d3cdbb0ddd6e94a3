package chat.bipe.core

import java.nio.ByteBuffer

/**
 * An absent value is one 0 byte; a present one is a 1 byte followed by the value.
 *
 * @suppress
 */
public object FfiConverterOptionalTypeBadgeCnpjMethod: FfiConverterRustBuffer<BadgeCnpjMethod?> {
    override fun read(buf: ByteBuffer): BadgeCnpjMethod? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeBadgeCnpjMethod.read(buf)
    }

    override fun allocationSize(value: BadgeCnpjMethod?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeBadgeCnpjMethod.allocationSize(value)
        }
    }

    override fun write(value: BadgeCnpjMethod?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeBadgeCnpjMethod.write(value, buf)
        }
    }
}
