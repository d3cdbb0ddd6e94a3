/*
 * A Long crosses a direct call unchanged; inside a buffer it takes eight bytes, in the buffer's
 * byte order.
 */
package uniffi.matrix_sdk

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterLong: FfiConverter<Long, Long> {
    override fun lift(value: Long): Long {
        return value
    }

    override fun read(buf: ByteBuffer): Long {
        return buf.getLong()
    }

    override fun lower(value: Long): Long {
        return value
    }

    /**
     * Fixed size, since putLong always writes eight.
     */
    override fun allocationSize(value: Long) = 8UL

    override fun write(value: Long, buf: ByteBuffer) {
        buf.putLong(value)
    }
}
