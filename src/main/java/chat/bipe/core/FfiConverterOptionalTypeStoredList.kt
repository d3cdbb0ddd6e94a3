package chat.bipe.core

import java.nio.ByteBuffer

/**
 * An absent value is one 0 byte; a present one is a 1 byte followed by the value.
 *
 * @suppress
 */
public object FfiConverterOptionalTypeStoredList: FfiConverterRustBuffer<StoredList?> {
    override fun read(buf: ByteBuffer): StoredList? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeStoredList.read(buf)
    }

    override fun allocationSize(value: StoredList?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeStoredList.allocationSize(value)
        }
    }

    override fun write(value: StoredList?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeStoredList.write(value, buf)
        }
    }
}
