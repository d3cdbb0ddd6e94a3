/*
 * Maps HumanQrLoginException variants to and from a buffer encoding made of a single 4-byte
 * variant index numbered from 1 to 15. None of the variants is built with arguments, so read
 * constructs the exception from the index alone, write emits just the index, and allocationSize is
 * 4 bytes for every variant. read and write must keep the same number for each variant so a
 * written error reads back as the same type.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeHumanQrLoginError : FfiConverterRustBuffer<HumanQrLoginException> {
    override fun read(buf: ByteBuffer): HumanQrLoginException {
        
            // Reads the Int index and constructs the matching variant with no arguments; for
            // example 8 yields OAuthMetadataInvalid. An index of 0, a negative value or anything
            // above 15 throws a RuntimeException.
            return when(buf.getInt()) {
            1 -> HumanQrLoginException.LinkingNotSupported(
                )
            2 -> HumanQrLoginException.Cancelled(
                )
            3 -> HumanQrLoginException.Expired(
                )
            4 -> HumanQrLoginException.ConnectionInsecure(
                )
            5 -> HumanQrLoginException.Declined(
                )
            6 -> HumanQrLoginException.Unknown(
                )
            7 -> HumanQrLoginException.SlidingSyncNotAvailable(
                )
            8 -> HumanQrLoginException.OAuthMetadataInvalid(
                )
            9 -> HumanQrLoginException.OtherDeviceNotSignedIn(
                )
            10 -> HumanQrLoginException.CheckCodeAlreadySent(
                )
            11 -> HumanQrLoginException.CheckCodeCannotBeSent(
                )
            12 -> HumanQrLoginException.ContinuationAlreadySent(
                )
            13 -> HumanQrLoginException.ContinuationCannotBeSent(
                )
            14 -> HumanQrLoginException.NotFound(
                )
            // 15 is the highest known index; adding a variant means giving it 16 here, a branch in
            // allocationSize and a matching putInt in write.
            15 -> HumanQrLoginException.UnsupportedQrCodeType(
                )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
        
    }

    override fun allocationSize(value: HumanQrLoginException): ULong {
        // Every variant only carries the 4-byte variant index.
        return when(value) {
            is HumanQrLoginException.LinkingNotSupported -> 4UL
            is HumanQrLoginException.Cancelled -> 4UL
            is HumanQrLoginException.Expired -> 4UL
            is HumanQrLoginException.ConnectionInsecure -> 4UL
            is HumanQrLoginException.Declined -> 4UL
            is HumanQrLoginException.Unknown -> 4UL
            is HumanQrLoginException.SlidingSyncNotAvailable -> 4UL
            is HumanQrLoginException.OAuthMetadataInvalid -> 4UL
            is HumanQrLoginException.OtherDeviceNotSignedIn -> 4UL
            is HumanQrLoginException.CheckCodeAlreadySent -> 4UL
            is HumanQrLoginException.CheckCodeCannotBeSent -> 4UL
            is HumanQrLoginException.ContinuationAlreadySent -> 4UL
            is HumanQrLoginException.ContinuationCannotBeSent -> 4UL
            is HumanQrLoginException.NotFound -> 4UL
            is HumanQrLoginException.UnsupportedQrCodeType -> 4UL
        }
    }

    override fun write(value: HumanQrLoginException, buf: ByteBuffer) {
        // Each branch writes the same index that read maps back to that variant, for example
        // Declined writes 5 and read turns 5 into Declined; no further bytes follow the index.
        when(value) {
            is HumanQrLoginException.LinkingNotSupported -> {
                // Numbering starts at 1, not 0, so a zero index read back from the buffer is
                // rejected by read.
                buf.putInt(1)
                Unit
            }
            is HumanQrLoginException.Cancelled -> {
                buf.putInt(2)
                Unit
            }
            is HumanQrLoginException.Expired -> {
                buf.putInt(3)
                Unit
            }
            is HumanQrLoginException.ConnectionInsecure -> {
                buf.putInt(4)
                Unit
            }
            is HumanQrLoginException.Declined -> {
                buf.putInt(5)
                Unit
            }
            is HumanQrLoginException.Unknown -> {
                buf.putInt(6)
                Unit
            }
            is HumanQrLoginException.SlidingSyncNotAvailable -> {
                buf.putInt(7)
                Unit
            }
            is HumanQrLoginException.OAuthMetadataInvalid -> {
                buf.putInt(8)
                Unit
            }
            is HumanQrLoginException.OtherDeviceNotSignedIn -> {
                buf.putInt(9)
                Unit
            }
            is HumanQrLoginException.CheckCodeAlreadySent -> {
                buf.putInt(10)
                Unit
            }
            is HumanQrLoginException.CheckCodeCannotBeSent -> {
                buf.putInt(11)
                Unit
            }
            is HumanQrLoginException.ContinuationAlreadySent -> {
                buf.putInt(12)
                Unit
            }
            is HumanQrLoginException.ContinuationCannotBeSent -> {
                buf.putInt(13)
                Unit
            }
            is HumanQrLoginException.NotFound -> {
                buf.putInt(14)
                Unit
            }
            is HumanQrLoginException.UnsupportedQrCodeType -> {
                buf.putInt(15)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
