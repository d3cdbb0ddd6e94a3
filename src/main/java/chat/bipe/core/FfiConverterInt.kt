/*
 * Passes an Int unchanged to and from native calls, and stores it in a buffer as 4 bytes,
 * big-endian when written through lowerIntoRustBuffer.
 */
package chat.bipe.core

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterInt: FfiConverter<Int, Int> {
    override fun lift(value: Int): Int {
        return value
    }

    override fun read(buf: ByteBuffer): Int {
        return buf.getInt()
    }

    override fun lower(value: Int): Int {
        return value
    }

    override fun allocationSize(value: Int) = 4UL

    override fun write(value: Int, buf: ByteBuffer) {
        buf.putInt(value)
    }
}
