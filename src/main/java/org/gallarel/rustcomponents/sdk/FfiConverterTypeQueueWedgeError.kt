package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeQueueWedgeError : FfiConverterRustBuffer<QueueWedgeError> {
    override fun read(buf: ByteBuffer): QueueWedgeError {
        return when (buf.getInt()) {
            1 -> QueueWedgeError.InsecureDevices(
                FfiConverterMapStringSequenceString.read(buf),
            )
            2 -> QueueWedgeError.IdentityViolations(
                FfiConverterSequenceString.read(buf),
            )
            3 -> QueueWedgeError.CrossVerificationRequired
            4 -> QueueWedgeError.MissingMediaContent
            5 -> QueueWedgeError.InvalidMimeType(
                FfiConverterString.read(buf),
            )
            6 -> QueueWedgeError.GenericApiError(
                FfiConverterString.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: QueueWedgeError) = when (value) {
            is QueueWedgeError.InsecureDevices -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterMapStringSequenceString.allocationSize(value.`userDeviceMap`)
            )
            is QueueWedgeError.IdentityViolations -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterSequenceString.allocationSize(value.`users`)
            )
            is QueueWedgeError.CrossVerificationRequired -> 4UL
            is QueueWedgeError.MissingMediaContent -> 4UL
            is QueueWedgeError.InvalidMimeType -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`mimeType`)
            )
            is QueueWedgeError.GenericApiError -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`msg`)
            )
    }

    override fun write(value: QueueWedgeError, buf: ByteBuffer) {
        when (value) {
            is QueueWedgeError.InsecureDevices -> {
                buf.putInt(1)
                FfiConverterMapStringSequenceString.write(value.`userDeviceMap`, buf)
                Unit
            }
            is QueueWedgeError.IdentityViolations -> {
                buf.putInt(2)
                FfiConverterSequenceString.write(value.`users`, buf)
                Unit
            }
            is QueueWedgeError.CrossVerificationRequired -> {
                buf.putInt(3)
                Unit
            }
            is QueueWedgeError.MissingMediaContent -> {
                buf.putInt(4)
                Unit
            }
            is QueueWedgeError.InvalidMimeType -> {
                buf.putInt(5)
                FfiConverterString.write(value.`mimeType`, buf)
                Unit
            }
            is QueueWedgeError.GenericApiError -> {
                buf.putInt(6)
                FfiConverterString.write(value.`msg`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
