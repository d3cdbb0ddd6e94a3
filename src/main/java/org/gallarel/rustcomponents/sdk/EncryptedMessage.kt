/*
 * Sealed encrypted-message kinds: one holding a sender key, one holding a session ID plus a
 * UtdCause from the crypto package, or Unknown.
 */
package org.gallarel.rustcomponents.sdk

import uniffi.matrix_sdk_crypto.UtdCause

sealed class EncryptedMessage {
    data class OlmV1Curve25519AesSha2(
        val `senderKey`: String
    ) : EncryptedMessage() {
        companion object
    }

    data class MegolmV1AesSha2(
        val `sessionId`: String,
        val `cause`: UtdCause
    ) : EncryptedMessage() {
        companion object
    }

    object Unknown : EncryptedMessage()

    companion object
}
