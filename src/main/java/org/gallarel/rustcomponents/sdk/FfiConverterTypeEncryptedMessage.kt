/*
 * Converts EncryptedMessage as a 4-byte Int tag followed by the variant's fields.
 * OlmV1Curve25519AesSha2 (1) holds a sender key, MegolmV1AesSha2 (2) holds a session id and then a
 * cause handled by FfiConverterTypeUtdCause, and Unknown (3) holds nothing. read and write must
 * share the same tags and field order, and allocationSize must match what write emits.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer
import uniffi.matrix_sdk_crypto.FfiConverterTypeUtdCause

public object FfiConverterTypeEncryptedMessage : FfiConverterRustBuffer<EncryptedMessage> {
    override fun read(buf: ByteBuffer): EncryptedMessage {
        // A tag outside 1 to 3 throws a RuntimeException instead of mapping to Unknown, which is
        // chosen only for tag 3.
        return when(buf.getInt()) {
            1 -> EncryptedMessage.OlmV1Curve25519AesSha2(
                FfiConverterString.read(buf),
                )
            2 -> EncryptedMessage.MegolmV1AesSha2(
                FfiConverterString.read(buf),
                FfiConverterTypeUtdCause.read(buf),
                )
            3 -> EncryptedMessage.Unknown
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * An Unknown value takes 4 bytes, the tag alone; the other variants add their field sizes to
     * those 4.
     */
    override fun allocationSize(value: EncryptedMessage) = when(value) {
        is EncryptedMessage.OlmV1Curve25519AesSha2 -> (
            FfiConverterString.allocationSize(value.`senderKey`)
            )
        is EncryptedMessage.MegolmV1AesSha2 -> (
            FfiConverterString.allocationSize(value.`sessionId`) +
            FfiConverterTypeUtdCause.allocationSize(value.`cause`)
            )
        is EncryptedMessage.Unknown -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            0UL
            )
    }
        .let {
            // The Int here represents the size of the ordinal value of the enum
            4UL + it
        }

    override fun write(value: EncryptedMessage, buf: ByteBuffer) {
        when(value) {
            is EncryptedMessage.OlmV1Curve25519AesSha2 -> {
                buf.putInt(1)
                FfiConverterString.write(value.`senderKey`, buf)
            }
            is EncryptedMessage.MegolmV1AesSha2 -> {
                buf.putInt(2)
                FfiConverterString.write(value.`sessionId`, buf)
                FfiConverterTypeUtdCause.write(value.`cause`, buf)
            }
            is EncryptedMessage.Unknown -> {
                buf.putInt(3)
            }
        }
    }
}
