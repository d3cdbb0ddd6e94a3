package app.chat

import java.security.SecureRandom

/** One-time keys that let the server recognise a retried sign-up. */
object Nonces {
    fun generateNonce(): String =
        ByteArray(16).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }
}
