/*
 * Converts ULong values to and from the signed Long passed across the native boundary, and to and
 * from eight bytes in a ByteBuffer.
 */
package uniffi.ruma_events

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterULong: FfiConverter<ULong, Long> {
    /**
     * Reinterprets the bits rather than checking range, so -1L lifts to ULong.MAX_VALUE.
     */
    override fun lift(value: Long): ULong {
        return value.toULong()
    }

    override fun read(buf: ByteBuffer): ULong {
        return lift(buf.getLong())
    }

    override fun lower(value: ULong): Long {
        return value.toLong()
    }

    override fun allocationSize(value: ULong) = 8UL

    override fun write(value: ULong, buf: ByteBuffer) {
        buf.putLong(value.toLong())
    }
}
