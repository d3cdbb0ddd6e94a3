/*
 * Moves unsigned 64-bit values across the boundary as signed Longs, keeping the bit pattern, and
 * stores them as eight buffer bytes.
 */
package chat.bipe.core

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterULong: FfiConverter<ULong, Long> {
    override fun lift(value: Long): ULong {
        // The bits are reinterpreted, so -1L lifts to ULong.MAX_VALUE.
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
