package uniffi.matrix_sdk

import java.nio.ByteBuffer

/**
 * Tags 1, 2 and 3 mark Unencrypted, PerParticipantKeys and SharedSecret; read and write must use
 * the same numbers, and only SharedSecret carries a payload.
 */
public object FfiConverterTypeEncryptionSystem : FfiConverterRustBuffer<EncryptionSystem> {
    override fun read(buf: ByteBuffer): EncryptionSystem {
        return when (buf.int) {
            1 -> EncryptionSystem.Unencrypted
            2 -> EncryptionSystem.PerParticipantKeys
            3 ->
                EncryptionSystem.SharedSecret(
                    FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * SharedSecret gives an upper bound: secret "abc" reserves 4 + (3*3 + 4) = 17 bytes, while
     * write uses 4 + 4 + 3 = 11.
     */
    override fun allocationSize_I7RO_PI(value: EncryptionSystem) =
        when (value) {
            is EncryptionSystem.Unencrypted -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4L
                )
            }
            is EncryptionSystem.PerParticipantKeys -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4L
                )
            }
            is EncryptionSystem.SharedSecret -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4L + FfiConverterString.allocationSize_I7RO_PI(value.secret)
                )
            }
        }

    override fun write(
        value: EncryptionSystem,
        buf: ByteBuffer,
    ) {
        // The tag goes first so read can choose the variant before reading fields.
        when (value) {
            is EncryptionSystem.Unencrypted -> {
                buf.putInt(1)
                Unit
            }
            is EncryptionSystem.PerParticipantKeys -> {
                buf.putInt(2)
                Unit
            }
            is EncryptionSystem.SharedSecret -> {
                buf.putInt(3)
                FfiConverterString.write(value.secret, buf)
                Unit
            }
        }
    }
}
