package chat.bipe.core

import java.nio.ByteBuffer

/**
 * An absent value is one 0 byte; a present one is a 1 byte followed by the value.
 *
 * @suppress
 */
public object FfiConverterOptionalTypeHandleProblem: FfiConverterRustBuffer<HandleProblem?> {
    override fun read(buf: ByteBuffer): HandleProblem? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeHandleProblem.read(buf)
    }

    override fun allocationSize(value: HandleProblem?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeHandleProblem.allocationSize(value)
        }
    }

    override fun write(value: HandleProblem?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeHandleProblem.write(value, buf)
        }
    }
}
