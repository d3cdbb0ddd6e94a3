package org.gallarel.rustcomponents.sdk

import uniffi.matrix_sdk_contentscanner.FfiConverterTypeErrorReason
import java.nio.ByteBuffer

/**
 * Serializes ClientException as a 4-byte variant tag followed by that variant's fields in a fixed
 * order.
 */
public object FfiConverterTypeClientError : FfiConverterRustBuffer<ClientException> {
    override fun read(buf: ByteBuffer) =
        when(buf.getInt()) {
            1 -> ClientException.Generic(
                FfiConverterString.read(buf),
                FfiConverterOptionalString.read(buf),
            )
            2 -> ClientException.MatrixApi(
                FfiConverterTypeErrorKind.read(buf),
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
                FfiConverterOptionalString.read(buf),
            )
            3 -> ClientException.ContentScanner(
                FfiConverterTypeErrorReason.read(buf),
                FfiConverterString.read(buf),
            )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }

    /**
     * Must equal the number of bytes write emits for the same value. For example, Generic takes 4
     * for the tag, plus the size of msg, plus the size of the optional details.
     */
    override fun allocationSize(value: ClientException): ULong =
        when(value) {
            is ClientException.Generic -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.msg)
                + FfiConverterOptionalString.allocationSize(value.details)
            )
            is ClientException.MatrixApi -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeErrorKind.allocationSize(value.kind)
                + FfiConverterString.allocationSize(value.code)
                + FfiConverterString.allocationSize(value.msg)
                + FfiConverterOptionalString.allocationSize(value.details)
            )
            is ClientException.ContentScanner -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeErrorReason.allocationSize(value.reason)
                + FfiConverterString.allocationSize(value.info)
            )
        }

    /**
     * Field order must mirror read. Swapping code and msg would still parse without error but
     * exchange their values.
     */
    override fun write(value: ClientException, buf: ByteBuffer) {
        when(value) {
            is ClientException.Generic -> {
                buf.putInt(1)
                FfiConverterString.write(value.msg, buf)
                FfiConverterOptionalString.write(value.details, buf)
            }
            is ClientException.MatrixApi -> {
                buf.putInt(2)
                FfiConverterTypeErrorKind.write(value.kind, buf)
                FfiConverterString.write(value.code, buf)
                FfiConverterString.write(value.msg, buf)
                FfiConverterOptionalString.write(value.details, buf)
            }
            is ClientException.ContentScanner -> {
                buf.putInt(3)
                FfiConverterTypeErrorReason.write(value.reason, buf)
                FfiConverterString.write(value.info, buf)
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
