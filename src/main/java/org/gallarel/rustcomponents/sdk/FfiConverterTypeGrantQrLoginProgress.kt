package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * Tags run from 1 to 5, and they differ from the other QR progress types. WaitingForAuth is 3 here
 * but 4 in GrantGeneratedQrLoginProgress, so these converters cannot be swapped.
 */
public object FfiConverterTypeGrantQrLoginProgress: FfiConverterRustBuffer<GrantQrLoginProgress> {
    override fun read(buf: ByteBuffer): GrantQrLoginProgress {
        return when(buf.getInt()) {
            1 -> GrantQrLoginProgress.Starting
            // checkCode is read before checkCodeString, the same order write uses.
            2 -> GrantQrLoginProgress.EstablishingSecureChannel(FfiConverterUByte.read(buf), FfiConverterString.read(buf))
            3 -> GrantQrLoginProgress.WaitingForAuth(FfiConverterString.read(buf), FfiConverterTypeContinuationMessageSender.read(buf))
            4 -> GrantQrLoginProgress.SyncingSecrets
            5 -> GrantQrLoginProgress.Done
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * EstablishingSecureChannel and WaitingForAuth each add two field sizes to the 4-byte tag.
     * Starting, SyncingSecrets and Done add nothing.
     */
    override fun allocationSize(value: GrantQrLoginProgress): ULong {
        return when(value) {
            is GrantQrLoginProgress.Starting -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                )
            }
            is GrantQrLoginProgress.EstablishingSecureChannel -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterUByte.allocationSize(value.checkCode)
                    + FfiConverterString.allocationSize(value.checkCodeString)
                )
            }
            is GrantQrLoginProgress.WaitingForAuth -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterString.allocationSize(value.verificationUri)
                    + FfiConverterTypeContinuationMessageSender.allocationSize(value.continuationSender)
                )
            }
            is GrantQrLoginProgress.SyncingSecrets -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                )
            }
            is GrantQrLoginProgress.Done -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                )
            }
        }
    }

    override fun write(value: GrantQrLoginProgress, buf: ByteBuffer) {
        when(value) {
            is GrantQrLoginProgress.Starting -> {
                buf.putInt(1)
                Unit
            }
            is GrantQrLoginProgress.EstablishingSecureChannel -> {
                // Tag 2 comes first, then checkCode, then checkCodeString, matching read.
                buf.putInt(2)
                FfiConverterUByte.write(value.checkCode, buf)
                FfiConverterString.write(value.checkCodeString, buf)
                Unit
            }
            is GrantQrLoginProgress.WaitingForAuth -> {
                buf.putInt(3)
                FfiConverterString.write(value.verificationUri, buf)
                FfiConverterTypeContinuationMessageSender.write(value.continuationSender, buf)
                Unit
            }
            is GrantQrLoginProgress.SyncingSecrets -> {
                buf.putInt(4)
                Unit
            }
            is GrantQrLoginProgress.Done -> {
                buf.putInt(5)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
