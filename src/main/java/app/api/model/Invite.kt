package app.api.model

import kotlinx.serialization.Serializable

/**
 * Only joinedUserId and name are optional. The timestamps are kept as plain strings.
 */
@Serializable
data class Invite(
    val id: String,
    val status: String,
    val createdAt: String,
    val expiresAt: String,
    val joinedUserId: String? = null,
    val name: String? = null,
) {
    override fun toString(): String =
        "BipeInvite(id=$id, status=$status, createdAt=$createdAt, expiresAt=$expiresAt, joinedUserId=$joinedUserId, name=$name)"
}
