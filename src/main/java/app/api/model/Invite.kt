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

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<Invite> = BipeInviteSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, id: Any?, status: Any?, createdAt: Any?, expiresAt: Any?, joinedUserId: Any?, name: Any?) : this(
        id = requireSeen(seen0, 0, BipeInviteSerializer.descriptor, id) as String,
        status = requireSeen(seen0, 1, BipeInviteSerializer.descriptor, status) as String,
        createdAt = requireSeen(seen0, 2, BipeInviteSerializer.descriptor, createdAt) as String,
        expiresAt = requireSeen(seen0, 3, BipeInviteSerializer.descriptor, expiresAt) as String,
        joinedUserId = joinedUserId as String?,
        name = name as String?,
    )
}

/** An invite the account made, as its list of invites shows it. */
typealias BipeSellerInvite = Invite
