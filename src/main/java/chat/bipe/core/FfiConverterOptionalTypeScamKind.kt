package chat.bipe.core

import java.nio.ByteBuffer

/**
 * An absent value is one 0 byte; a present one is a 1 byte followed by the value.
 *
 * @suppress
 */
public object FfiConverterOptionalTypeScamKind: FfiConverterRustBuffer<ScamKind?> {
    override fun read(buf: ByteBuffer): ScamKind? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeScamKind.read(buf)
    }

    override fun allocationSize(value: ScamKind?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeScamKind.allocationSize(value)
        }
    }

    override fun write(value: ScamKind?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeScamKind.write(value, buf)
        }
    }
}
