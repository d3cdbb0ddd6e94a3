/*
 * Encodes a StoredList as a ULong version followed by a String payload. Its size is the sum of the
 * two field converters' sizes.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeStoredList : FfiConverterRustBuffer<StoredList> {
    override fun read(buf: ByteBuffer): StoredList {
        return StoredList(
            FfiConverterULong.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: StoredList) = (
            FfiConverterULong.allocationSize(value.version)
            + FfiConverterString.allocationSize(value.payload)
    )

    /**
     * The version is written first, and read relies on this order.
     */
    override fun write(value: StoredList, buf: ByteBuffer) {
        FfiConverterULong.write(value.version, buf)
        FfiConverterString.write(value.payload, buf)
    }
}
