/*
 * Stores an OperatorRegionFloor as a 4-byte int one above its ordinal. Decoding reverses the
 * offset and turns a bad index, such as one produced by 0, into a RuntimeException.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeOperatorRegionFloor : FfiConverterRustBuffer<OperatorRegionFloor> {
    override fun read(buf: ByteBuffer) = try {
        OperatorRegionFloor.values()[buf.int - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: OperatorRegionFloor) = 4UL

    override fun write(value: OperatorRegionFloor, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
