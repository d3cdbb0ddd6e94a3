/*
 * Maps a HomeReason to a 4-byte int one above its ordinal. On read, any int outside 1..size fails
 * the array lookup and is rethrown as a RuntimeException.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeHomeReason: FfiConverterRustBuffer<HomeReason> {
    override fun read(buf: ByteBuffer) = try {
        HomeReason.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: HomeReason) = 4UL

    override fun write(value: HomeReason, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
