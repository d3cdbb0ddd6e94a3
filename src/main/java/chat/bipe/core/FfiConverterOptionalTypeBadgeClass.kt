package chat.bipe.core

import java.nio.ByteBuffer

/**
 * An absent value is one 0 byte; a present one is a 1 byte followed by the value.
 *
 * @suppress
 */
public object FfiConverterOptionalTypeBadgeClass: FfiConverterRustBuffer<BadgeClass?> {
    override fun read(buf: ByteBuffer): BadgeClass? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeBadgeClass.read(buf)
    }

    override fun allocationSize(value: BadgeClass?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeBadgeClass.allocationSize(value)
        }
    }

    override fun write(value: BadgeClass?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeBadgeClass.write(value, buf)
        }
    }
}
