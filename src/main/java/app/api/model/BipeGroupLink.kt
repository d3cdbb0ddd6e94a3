/*
 * Holds a group invite link's creator, its creation and expiry times as strings, whether it signs
 * people up, and its joined, signup and signups-left counts.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
public data class BipeGroupLink(
    public val id: String,
    public val createdBy: String,
    public val createdAt: String,
    public val expiresAt: String,
    public val signsUp: Boolean,
    public val joined: Int,
    public val signups: Int,
    public val signupsLeft: Int,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeGroupLink> = BipeGroupLinkSerializer
    }
}

/** A group's invite link, as the room's settings list them. */
typealias GroupLink = BipeGroupLink
