/*
 * Encodes a QrCodeIntent as a 4-byte int equal to its ordinal plus one, so RECIPROCATE is 2;
 * reading 0 or 3 throws a RuntimeException.
 */
package uniffi.matrix_sdk_crypto

import java.nio.ByteBuffer

public object FfiConverterTypeQrCodeIntent : FfiConverterRustBuffer<QrCodeIntent> {
    override fun read(buf: ByteBuffer) = try {
        QrCodeIntent.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: QrCodeIntent) = 4UL

    override fun write(value: QrCodeIntent, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
