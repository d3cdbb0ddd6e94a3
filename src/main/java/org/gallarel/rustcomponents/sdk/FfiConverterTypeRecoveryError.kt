package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * Recovery error encoded as a 4-byte variant tag (1 to 4), then that variant's fields in
 * declaration order.
 */
public object FfiConverterTypeRecoveryError : FfiConverterRustBuffer<RecoveryException> {
    override fun read(buf: ByteBuffer): RecoveryException {
        
            // Tags start at 1, not 0. An unknown tag throws rather than falling back to some
            // variant.
            return when(buf.getInt()) {
            1 -> RecoveryException.BackupExistsOnServer(
                )
            // Client carries a nested ClientError, which is read in place from the same buffer
            // right after the tag.
            2 -> RecoveryException.Client(
                FfiConverterTypeClientError.read(buf),
                )
            3 -> RecoveryException.SecretStorage(
                FfiConverterString.read(buf),
                )
            4 -> RecoveryException.Import(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
        
    }

    
    /**
     * Must match write byte for byte. For example, SecretStorage takes 4 bytes for the tag plus
     * the encoded size of errorMessage.
     */
    override fun allocationSize(value: RecoveryException): ULong {
        return when(value) {
            is RecoveryException.BackupExistsOnServer -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                )
            is RecoveryException.Client -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeClientError.allocationSize(value.source)
                )
            is RecoveryException.SecretStorage -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.errorMessage)
                )
            is RecoveryException.Import -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.errorMessage)
                )
        }
    }

    /**
     * The tag numbers and field order here must mirror read, or the receiving side misreads the
     * buffer.
     */
    override fun write(value: RecoveryException, buf: ByteBuffer) {
        when(value) {
            is RecoveryException.BackupExistsOnServer -> buf.apply {
                putInt(1)
                Unit
            }
            is RecoveryException.Client -> buf.apply {
                putInt(2)
                FfiConverterTypeClientError.write(value.source, buf)
                Unit
            }
            is RecoveryException.SecretStorage -> buf.apply {
                putInt(3)
                FfiConverterString.write(value.errorMessage, buf)
                Unit
            }
            is RecoveryException.Import -> buf.apply {
                putInt(4)
                FfiConverterString.write(value.errorMessage, buf)
                Unit
            }
        }.let { /* keeps the `when` an expression so it must be exhaustive */ }
    }
}
