/*
 * Maps HumanQrGrantLoginException variants to and from a buffer encoding that starts with a 4-byte
 * variant index numbered from 1 to 12. read picks the variant from that index and then reads one
 * string to build it, while write emits only the index and allocationSize reports those 4 bytes.
 * The index numbers in read and write must stay paired variant by variant, or a written error
 * reads back as a different exception.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeHumanQrGrantLoginError : FfiConverterRustBuffer<HumanQrGrantLoginException> {
    override fun read(buf: ByteBuffer): HumanQrGrantLoginException {
        
            // The index is consumed first; for example 7 selects DeviceNotFound and the string
            // that follows becomes its argument. Any value outside 1 to 12, such as 0 or 13,
            // throws a RuntimeException instead of returning an exception object.
            return when(buf.getInt()) {
            1 -> HumanQrGrantLoginException.DeviceIdAlreadyInUse(
                FfiConverterString.read(buf)
                )
            2 -> HumanQrGrantLoginException.InvalidCheckCode(
                FfiConverterString.read(buf)
                )
            3 -> HumanQrGrantLoginException.UnsupportedProtocol(
                FfiConverterString.read(buf)
                )
            4 -> HumanQrGrantLoginException.MissingSecretsBackup(
                FfiConverterString.read(buf)
                )
            5 -> HumanQrGrantLoginException.NotFound(
                FfiConverterString.read(buf)
                )
            6 -> HumanQrGrantLoginException.Unknown(
                FfiConverterString.read(buf)
                )
            7 -> HumanQrGrantLoginException.DeviceNotFound(
                FfiConverterString.read(buf)
                )
            8 -> HumanQrGrantLoginException.OtherDeviceAlreadySignedIn(
                FfiConverterString.read(buf)
                )
            9 -> HumanQrGrantLoginException.Cancelled(
                FfiConverterString.read(buf)
                )
            10 -> HumanQrGrantLoginException.Expired(
                FfiConverterString.read(buf)
                )
            11 -> HumanQrGrantLoginException.ConnectionInsecure(
                FfiConverterString.read(buf)
                )
            // 12 is the highest index read accepts; a new variant needs the next number here and a
            // matching branch in write.
            12 -> HumanQrGrantLoginException.UnsupportedQrCodeType(
                FfiConverterString.read(buf)
                )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
        
    }

    /**
     * Returns 4 for every variant without inspecting the value, because write puts only the Int
     * index and no string.
     */
    override fun allocationSize(value: HumanQrGrantLoginException): ULong {
        return 4UL
    }

    override fun write(value: HumanQrGrantLoginException, buf: ByteBuffer) {
        // Each branch writes the index that read maps back to the same variant, for example
        // Expired writes 10 and read turns 10 into Expired; the trailing Unit gives every branch
        // the same type.
        when(value) {
            is HumanQrGrantLoginException.DeviceIdAlreadyInUse -> {
                buf.putInt(1)
                Unit
            }
            is HumanQrGrantLoginException.InvalidCheckCode -> {
                buf.putInt(2)
                Unit
            }
            is HumanQrGrantLoginException.UnsupportedProtocol -> {
                buf.putInt(3)
                Unit
            }
            is HumanQrGrantLoginException.MissingSecretsBackup -> {
                buf.putInt(4)
                Unit
            }
            is HumanQrGrantLoginException.NotFound -> {
                buf.putInt(5)
                Unit
            }
            is HumanQrGrantLoginException.Unknown -> {
                buf.putInt(6)
                Unit
            }
            is HumanQrGrantLoginException.DeviceNotFound -> {
                buf.putInt(7)
                Unit
            }
            is HumanQrGrantLoginException.OtherDeviceAlreadySignedIn -> {
                buf.putInt(8)
                Unit
            }
            is HumanQrGrantLoginException.Cancelled -> {
                buf.putInt(9)
                Unit
            }
            is HumanQrGrantLoginException.Expired -> {
                buf.putInt(10)
                Unit
            }
            is HumanQrGrantLoginException.ConnectionInsecure -> {
                buf.putInt(11)
                Unit
            }
            is HumanQrGrantLoginException.UnsupportedQrCodeType -> {
                buf.putInt(12)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
