package app.call2

import java.util.Arrays

// Call media key: sender identity, key index and key bytes.
data class CallKey(val identity: String, val index: Int, val secret: ByteArray) {
    /**
     * Arrays compare by identity by default, so the secret is compared by content.
     */
    override fun equals(other: Any?) =
        other is CallKey && other.identity == identity && other.index == index && other.secret.contentEquals(secret)

    /**
     * Uses the secret's content hash to stay consistent with equals.
     */
    override fun hashCode() = 31 * (31 * identity.hashCode() + index) + secret.contentHashCode()

    /**
     * Leaves out the secret bytes so logs never hold the key.
     */
    override fun toString() = "BipeCallKey($identity, $index)"
}
