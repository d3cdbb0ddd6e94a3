package chat.bipe.core

import java.nio.ByteBuffer

/**
 * An absent value is one 0 byte; a present one is a 1 byte followed by the value.
 *
 * @suppress
 */
public object FfiConverterOptionalTypeGovbrReason: FfiConverterRustBuffer<GovbrReason?> {
    override fun read(buf: ByteBuffer): GovbrReason? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeGovbrReason.read(buf)
    }

    override fun allocationSize(value: GovbrReason?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeGovbrReason.allocationSize(value)
        }
    }

    override fun write(value: GovbrReason?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeGovbrReason.write(value, buf)
        }
    }
}
