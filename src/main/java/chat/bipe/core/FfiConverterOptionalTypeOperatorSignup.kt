package chat.bipe.core

import java.nio.ByteBuffer

/**
 * An absent value is one 0 byte; a present one is a 1 byte followed by the value.
 *
 * @suppress
 */
public object FfiConverterOptionalTypeOperatorSignup: FfiConverterRustBuffer<OperatorSignup?> {
    override fun read(buf: ByteBuffer): OperatorSignup? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeOperatorSignup.read(buf)
    }

    override fun allocationSize(value: OperatorSignup?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeOperatorSignup.allocationSize(value)
        }
    }

    override fun write(value: OperatorSignup?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeOperatorSignup.write(value, buf)
        }
    }
}
