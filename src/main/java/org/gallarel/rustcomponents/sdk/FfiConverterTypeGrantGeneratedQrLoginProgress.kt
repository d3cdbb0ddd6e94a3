package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * Same layout as GeneratedQrLoginProgress, but tag 4 is WaitingForAuth instead of WaitingForToken.
 * That variant carries two fields, not one.
 */
public object FfiConverterTypeGrantGeneratedQrLoginProgress : FfiConverterRustBuffer<GrantGeneratedQrLoginProgress> {
    override fun read(buf: ByteBuffer): GrantGeneratedQrLoginProgress {
        return when(buf.getInt()) {
            1 -> GrantGeneratedQrLoginProgress.Starting
            2 -> GrantGeneratedQrLoginProgress.QrReady(FfiConverterTypeQrCodeData.read(buf))
            3 -> GrantGeneratedQrLoginProgress.QrScanned(FfiConverterTypeCheckCodeSender.read(buf))
            // Kotlin evaluates arguments from left to right, so verificationUri is read before
            // continuationSender. This matches the order write uses.
            4 -> GrantGeneratedQrLoginProgress.WaitingForAuth(FfiConverterString.read(buf), FfiConverterTypeContinuationMessageSender.read(buf))
            5 -> GrantGeneratedQrLoginProgress.SyncingSecrets
            6 -> GrantGeneratedQrLoginProgress.Done
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * For WaitingForAuth the size is the 4-byte tag plus the sizes of both fields. Leaving either
     * out undercounts the buffer that write then fills.
     */
    override fun allocationSize(value: GrantGeneratedQrLoginProgress): ULong {
        return when(value) {
            is GrantGeneratedQrLoginProgress.Starting -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                )
            }
            is GrantGeneratedQrLoginProgress.QrReady -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterTypeQrCodeData.allocationSize(value.qrCode)
                )
            }
            is GrantGeneratedQrLoginProgress.QrScanned -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterTypeCheckCodeSender.allocationSize(value.checkCodeSender)
                )
            }
            is GrantGeneratedQrLoginProgress.WaitingForAuth -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterString.allocationSize(value.verificationUri)
                    + FfiConverterTypeContinuationMessageSender.allocationSize(value.continuationSender)
                )
            }
            is GrantGeneratedQrLoginProgress.SyncingSecrets -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                )
            }
            is GrantGeneratedQrLoginProgress.Done -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                )
            }
        }
    }

    override fun write(value: GrantGeneratedQrLoginProgress, buf: ByteBuffer) {
        when(value) {
            is GrantGeneratedQrLoginProgress.Starting -> {
                buf.putInt(1)
                Unit
            }
            is GrantGeneratedQrLoginProgress.QrReady -> {
                buf.putInt(2)
                FfiConverterTypeQrCodeData.write(value.qrCode, buf)
                Unit
            }
            is GrantGeneratedQrLoginProgress.QrScanned -> {
                buf.putInt(3)
                FfiConverterTypeCheckCodeSender.write(value.checkCodeSender, buf)
                Unit
            }
            is GrantGeneratedQrLoginProgress.WaitingForAuth -> {
                // The order must stay verificationUri, then continuationSender, to match read.
                buf.putInt(4)
                FfiConverterString.write(value.verificationUri, buf)
                FfiConverterTypeContinuationMessageSender.write(value.continuationSender, buf)
                Unit
            }
            is GrantGeneratedQrLoginProgress.SyncingSecrets -> {
                buf.putInt(5)
                Unit
            }
            is GrantGeneratedQrLoginProgress.Done -> {
                buf.putInt(6)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
