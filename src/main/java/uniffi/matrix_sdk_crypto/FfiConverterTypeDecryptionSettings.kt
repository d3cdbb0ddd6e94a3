/*
 * Encodes DecryptionSettings as its one field alone, so the whole record is the trust
 * requirement's 4-byte number; CROSS_SIGNED_OR_LEGACY, for example, takes 4 bytes holding 2.
 */
package uniffi.matrix_sdk_crypto

import java.nio.ByteBuffer

public object FfiConverterTypeDecryptionSettings : FfiConverterRustBuffer<DecryptionSettings> {
    override fun read(buf: ByteBuffer): DecryptionSettings {
        return DecryptionSettings(
            FfiConverterTypeTrustRequirement.read(buf),
        )
    }

    override fun allocationSize(value: DecryptionSettings) = (

            FfiConverterTypeTrustRequirement.allocationSize(value.`senderDeviceTrustRequirement`)
    )

    override fun write(value: DecryptionSettings, buf: ByteBuffer) {
        FfiConverterTypeTrustRequirement.write(value.`senderDeviceTrustRequirement`, buf)
    }
}
