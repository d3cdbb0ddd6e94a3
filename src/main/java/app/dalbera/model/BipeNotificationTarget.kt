/*
 * Derives a stable lowercase-hex SHA-256 identifier from an account user id and room id pair.
 */
package app.dalbera.model

import java.security.MessageDigest

data class BipeNotificationTarget(
    val accountUserId: String,
    val roomId: String,
) {
    fun fingerprint(): String {
        // Byte-length prefixes keep field boundaries unambiguous, so values containing "|" cannot
        // give two different pairs one canonical string.
        val canonical =
            "bipe.notification.v1|" +
                "${accountUserId.toByteArray(Charsets.UTF_8).size}:$accountUserId|" +
                "${roomId.toByteArray(Charsets.UTF_8).size}:$roomId"
        return MessageDigest.getInstance("SHA-256")
            .digest(canonical.toByteArray(Charsets.UTF_8))
            .joinToString(prefix = "", postfix = "", separator = "") { "%02x".format(it) }
    }
}
