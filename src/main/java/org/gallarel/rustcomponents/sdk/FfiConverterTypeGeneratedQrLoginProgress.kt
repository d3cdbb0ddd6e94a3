package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * Encodes GeneratedQrLoginProgress as a 4-byte Int tag from 1 to 6, followed by the fields of that
 * variant. read, write and allocationSize must keep the same tags and field order, or every later
 * byte in the buffer is misread.
 */
public object FfiConverterTypeGeneratedQrLoginProgress : FfiConverterRustBuffer<GeneratedQrLoginProgress> {
    override fun read(buf: ByteBuffer): GeneratedQrLoginProgress {
        // The tag is read before any field, so a payload converter runs only for tags 2, 3 and 4.
        // Any tag outside 1..6 throws after the 4 tag bytes are already consumed.
        return when(buf.getInt()) {
            1 -> GeneratedQrLoginProgress.Starting
            2 -> GeneratedQrLoginProgress.QrReady(FfiConverterTypeQrCodeData.read(buf))
            3 -> GeneratedQrLoginProgress.QrScanned(FfiConverterTypeCheckCodeSender.read(buf))
            4 -> GeneratedQrLoginProgress.WaitingForToken(FfiConverterString.read(buf))
            5 -> GeneratedQrLoginProgress.SyncingSecrets
            6 -> GeneratedQrLoginProgress.Done
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * This must equal the number of bytes write puts out for the same value, because the buffer is
     * sized from it. Starting, SyncingSecrets and Done take only the 4-byte tag.
     */
    override fun allocationSize(value: GeneratedQrLoginProgress): ULong {
        return when(value) {
            is GeneratedQrLoginProgress.Starting -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                )
            }
            is GeneratedQrLoginProgress.QrReady -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterTypeQrCodeData.allocationSize(value.qrCode)
                )
            }
            is GeneratedQrLoginProgress.QrScanned -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterTypeCheckCodeSender.allocationSize(value.checkCodeSender)
                )
            }
            is GeneratedQrLoginProgress.WaitingForToken -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterString.allocationSize(value.userCode)
                )
            }
            is GeneratedQrLoginProgress.SyncingSecrets -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                )
            }
            is GeneratedQrLoginProgress.Done -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                )
            }
        }
    }

    override fun write(value: GeneratedQrLoginProgress, buf: ByteBuffer) {
        // These tags mirror read, with Starting as 1 and Done as 6. Changing a number on one side
        // only breaks decoding.
        when(value) {
            is GeneratedQrLoginProgress.Starting -> {
                buf.putInt(1)
                Unit
            }
            is GeneratedQrLoginProgress.QrReady -> {
                buf.putInt(2)
                FfiConverterTypeQrCodeData.write(value.qrCode, buf)
                Unit
            }
            is GeneratedQrLoginProgress.QrScanned -> {
                buf.putInt(3)
                FfiConverterTypeCheckCodeSender.write(value.checkCodeSender, buf)
                Unit
            }
            is GeneratedQrLoginProgress.WaitingForToken -> {
                buf.putInt(4)
                FfiConverterString.write(value.userCode, buf)
                Unit
            }
            is GeneratedQrLoginProgress.SyncingSecrets -> {
                buf.putInt(5)
                Unit
            }
            is GeneratedQrLoginProgress.Done -> {
                buf.putInt(6)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
