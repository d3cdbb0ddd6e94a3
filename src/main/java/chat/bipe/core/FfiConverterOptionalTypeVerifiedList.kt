package chat.bipe.core

import java.nio.ByteBuffer

/**
 * An absent value is one 0 byte; a present one is a 1 byte followed by the value.
 *
 * @suppress
 */
public object FfiConverterOptionalTypeVerifiedList: FfiConverterRustBuffer<VerifiedList?> {
    override fun read(buf: ByteBuffer): VerifiedList? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeVerifiedList.read(buf)
    }

    override fun allocationSize(value: VerifiedList?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeVerifiedList.allocationSize(value)
        }
    }

    override fun write(value: VerifiedList?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeVerifiedList.write(value, buf)
        }
    }
}
