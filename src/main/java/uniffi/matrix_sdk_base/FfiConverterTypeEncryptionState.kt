/*
 * Each EncryptionState crosses as a 4-byte int, its ordinal plus one: ENCRYPTED 1, NOT_ENCRYPTED
 * 2, UNKNOWN 3. Any other int is rethrown as a RuntimeException.
 */
package uniffi.matrix_sdk_base

import java.nio.ByteBuffer

public object FfiConverterTypeEncryptionState : FfiConverterRustBuffer<EncryptionState> {
    override fun read(buf: ByteBuffer) = try {
        EncryptionState.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: EncryptionState) = 4UL

    override fun write(value: EncryptionState, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
