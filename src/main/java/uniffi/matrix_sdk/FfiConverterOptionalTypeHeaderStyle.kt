package uniffi.matrix_sdk

import java.nio.ByteBuffer

/**
 * An absent value is one 0 byte; a present one is a 1 byte followed by the value.
 *
 * @suppress
 */
public object FfiConverterOptionalTypeHeaderStyle: FfiConverterRustBuffer<HeaderStyle?> {
    override fun read(buf: ByteBuffer): HeaderStyle? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeHeaderStyle.read(buf)
    }

    override fun allocationSize(value: HeaderStyle?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeHeaderStyle.allocationSize(value)
        }
    }

    override fun write(value: HeaderStyle?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeHeaderStyle.write(value, buf)
        }
    }
}
