package app.api.model

import app.dalbera.model.BadgeEnvelope
import kotlinx.serialization.Serializable

/**
 * Only handle and name are required. If socials is absent, it decodes to an empty map.
 */
@Serializable
data class BipePublicProfile(
    val handle: String,
    val name: String,
    val bio: String? = null,
    val photoUrl: String? = null,
    val socials: Map<String, String> = emptyMap(),
    val badge: BadgeEnvelope? = null,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipePublicProfile> = BipePublicProfileSerializer
    }
}
