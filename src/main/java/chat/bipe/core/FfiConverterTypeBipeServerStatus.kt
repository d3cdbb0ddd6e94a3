/*
 * Encodes BipeServerStatus as a 4-byte int of ordinal plus one. Values outside one through the
 * constant count hit IndexOutOfBoundsException, which is rethrown as RuntimeException.
 */
package chat.bipe.core

import java.nio.ByteBuffer

object FfiConverterTypeBipeServerStatus : FfiConverterRustBuffer<BipeServerStatus> {
    override fun read(buf: ByteBuffer) = try {
        BipeServerStatus.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: BipeServerStatus) = 4UL

    override fun write(value: BipeServerStatus, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
