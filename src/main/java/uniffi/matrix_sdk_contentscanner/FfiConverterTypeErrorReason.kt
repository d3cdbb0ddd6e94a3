/*
 * Encodes an ErrorReason as a 4-byte int equal to its ordinal plus one, so MALWARE_FOUND is 4;
 * reading 0 or 6 throws a RuntimeException.
 */
package uniffi.matrix_sdk_contentscanner

import java.nio.ByteBuffer

public object FfiConverterTypeErrorReason : FfiConverterRustBuffer<ErrorReason> {
    override fun read(buf: ByteBuffer) = try {
        ErrorReason.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: ErrorReason) = 4UL

    override fun write(value: ErrorReason, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
