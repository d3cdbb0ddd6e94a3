package chat.bipe.core

import java.nio.ByteBuffer

/**
 * An absent value is one 0 byte; a present one is a 1 byte followed by the value.
 *
 * @suppress
 */
public object FfiConverterOptionalTypeOperatorList: FfiConverterRustBuffer<OperatorList?> {
    override fun read(buf: ByteBuffer): OperatorList? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeOperatorList.read(buf)
    }

    override fun allocationSize(value: OperatorList?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeOperatorList.allocationSize(value)
        }
    }

    override fun write(value: OperatorList?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeOperatorList.write(value, buf)
        }
    }
}
