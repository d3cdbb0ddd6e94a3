/*
 * Encodes a TrustedKey as kid followed by publicKey. Both fields are required and neither is
 * wrapped in an optional converter. read, allocationSize and write must keep this order, because
 * the buffer holds no field names.
 */
package chat.bipe.core

import java.nio.ByteBuffer

object FfiConverterTypeTrustedKey : FfiConverterRustBuffer<TrustedKey> {
    override fun read(buf: ByteBuffer): TrustedKey {
        return TrustedKey(
            kid = FfiConverterString.read(buf),
            publicKey = FfiConverterByteArray.read(buf),
        )
    }

    override fun allocationSize(value: TrustedKey) = (
            FfiConverterString.allocationSize(value.kid)
                    + FfiConverterByteArray.allocationSize(value.publicKey)
            )

    override fun write(value: TrustedKey, buf: ByteBuffer) {
        FfiConverterString.write(value.kid, buf)
        FfiConverterByteArray.write(value.publicKey, buf)
    }
}
