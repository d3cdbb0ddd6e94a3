package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * Each error is a 4-byte variant tag from 1 to 6, followed by a message string for the variants
 * that carry one.
 */
public object FfiConverterTypeBundleExportError : FfiConverterRustBuffer<BundleExportException> {
    override fun read(buf: ByteBuffer): BundleExportException {
        // Tags 4 (StoreEmpty) and 6 (InvalidBackup) carry no fields, so nothing more is read after
        // them. An unknown tag throws.
        return when(buf.getInt()) {
            1 -> BundleExportException.OpenStoreException(
                FfiConverterString.read(buf),
                )
            2 -> BundleExportException.StoreException(
                FfiConverterString.read(buf),
                )
            3 -> BundleExportException.SecretException(
                FfiConverterString.read(buf),
                )
            4 -> BundleExportException.StoreEmpty()
            5 -> BundleExportException.Json(
                FfiConverterString.read(buf),
                )
            6 -> BundleExportException.InvalidBackup()
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    /**
     * Example: a Json error with message m takes 4 bytes plus the string size of m. StoreEmpty and
     * InvalidBackup take exactly 4 bytes.
     */
    override fun allocationSize(value: BundleExportException): ULong {
        return when(value) {
            is BundleExportException.OpenStoreException -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterString.allocationSize(value.msg)
                )
            }
            is BundleExportException.StoreException -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterString.allocationSize(value.msg)
                )
            }
            is BundleExportException.SecretException -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterString.allocationSize(value.msg)
                )
            }
            is BundleExportException.StoreEmpty -> 4UL
            is BundleExportException.Json -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterString.allocationSize(value.msg)
                )
            }
            is BundleExportException.InvalidBackup -> 4UL
        }
    }

    override fun write(value: BundleExportException, buf: ByteBuffer) {
        // These tag numbers must match the ones read expects. Renumbering a variant on one side
        // only would decode one error as another.
        when(value) {
            is BundleExportException.OpenStoreException -> {
                buf.putInt(1)
                FfiConverterString.write(value.msg, buf)
                Unit
            }
            is BundleExportException.StoreException -> {
                buf.putInt(2)
                FfiConverterString.write(value.msg, buf)
                Unit
            }
            is BundleExportException.SecretException -> {
                buf.putInt(3)
                FfiConverterString.write(value.msg, buf)
                Unit
            }
            is BundleExportException.StoreEmpty -> {
                buf.putInt(4)
                Unit
            }
            is BundleExportException.Json -> {
                buf.putInt(5)
                FfiConverterString.write(value.msg, buf)
                Unit
            }
            is BundleExportException.InvalidBackup -> {
                buf.putInt(6)
                Unit
            }
        }
    }

}
