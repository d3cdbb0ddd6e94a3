/*
 * A DmRoomDefinition is a 4-byte int, its ordinal plus one, and read subtracts one. So MATRIX_SPEC
 * is 1 and TWO_MEMBERS is 2, while 0 or 3 throws a RuntimeException.
 */
package uniffi.matrix_sdk_base

import java.nio.ByteBuffer

public object FfiConverterTypeDmRoomDefinition : FfiConverterRustBuffer<DmRoomDefinition> {
    override fun read(buf: ByteBuffer) = try {
        DmRoomDefinition.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: DmRoomDefinition) = 4UL

    override fun write(value: DmRoomDefinition, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
