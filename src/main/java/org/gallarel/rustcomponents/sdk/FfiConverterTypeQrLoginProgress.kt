/*
 * Serializes the QrLoginProgress states as a 4-byte tag from 1 to 5 followed by the chosen state's
 * fields. Starting, SyncingSecrets and Done carry nothing. EstablishingSecureChannel carries an
 * unsigned byte check code and its string form, and WaitingForToken carries a user code string.
 * read, allocationSize and write must keep the same tags and field order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeQrLoginProgress : FfiConverterRustBuffer<QrLoginProgress> {
    override fun read(buf: ByteBuffer): QrLoginProgress {
        // A tag outside 1 to 5 throws rather than being mapped to a state.
        return when (buf.getInt()) {
            1 -> QrLoginProgress.Starting
            // The check code byte is read before its string, the same order write uses.
            2 -> QrLoginProgress.EstablishingSecureChannel(
                FfiConverterUByte.read(buf),
                FfiConverterString.read(buf),
            )
            3 -> QrLoginProgress.WaitingForToken(
                FfiConverterString.read(buf),
            )
            4 -> QrLoginProgress.SyncingSecrets
            5 -> QrLoginProgress.Done
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Example: EstablishingSecureChannel takes 4 bytes for the tag, plus the UByte's size, plus
     * the encoded string. The states without a payload take exactly 4.
     */
    override fun allocationSize(value: QrLoginProgress) = when (value) {
            is QrLoginProgress.Starting -> 4UL
            is QrLoginProgress.EstablishingSecureChannel -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterUByte.allocationSize(value.`checkCode`)
                + FfiConverterString.allocationSize(value.`checkCodeString`)
            )
            is QrLoginProgress.WaitingForToken -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`userCode`)
            )
            is QrLoginProgress.SyncingSecrets -> 4UL
            is QrLoginProgress.Done -> 4UL
    }

    override fun write(value: QrLoginProgress, buf: ByteBuffer) {
        when (value) {
            is QrLoginProgress.Starting -> {
                buf.putInt(1)
                Unit
            }
            is QrLoginProgress.EstablishingSecureChannel -> {
                // Tag 2 must match the read branch, which expects the byte and then the string
                // right after it.
                buf.putInt(2)
                FfiConverterUByte.write(value.`checkCode`, buf)
                FfiConverterString.write(value.`checkCodeString`, buf)
                Unit
            }
            is QrLoginProgress.WaitingForToken -> {
                buf.putInt(3)
                FfiConverterString.write(value.`userCode`, buf)
                Unit
            }
            is QrLoginProgress.SyncingSecrets -> {
                buf.putInt(4)
                Unit
            }
            is QrLoginProgress.Done -> {
                buf.putInt(5)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
