package chat.bipe.core

import java.nio.ByteBuffer

/**
 * An absent value is one 0 byte; a present one is a 1 byte followed by the value.
 *
 * @suppress
 */
public object FfiConverterOptionalTypePinProblem: FfiConverterRustBuffer<PinProblem?> {
    override fun read(buf: ByteBuffer): PinProblem? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypePinProblem.read(buf)
    }

    override fun allocationSize(value: PinProblem?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypePinProblem.allocationSize(value)
        }
    }

    override fun write(value: PinProblem?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypePinProblem.write(value, buf)
        }
    }
}
