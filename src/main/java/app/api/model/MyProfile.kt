package app.api.model

import kotlinx.serialization.Serializable

/**
 * The first four fields are required. handle, the photo fields and memberSince default to null,
 * and socials defaults to an empty map.
 */
@Serializable
data class MyProfile(
    val enabled: Boolean,
    val name: String,
    val bio: String,
    val hasPhoto: Boolean,
    val handle: String? = null,
    val photoUrl: String? = null,
    val photoSource: String? = null,
    val socials: Map<String, String> = emptyMap(),
    val memberSince: String? = null,
) {
    override fun toString(): String =
        "BipeMyProfile(enabled=$enabled, name=$name, bio=$bio, hasPhoto=$hasPhoto, handle=$handle, photoUrl=$photoUrl, " +
            "photoSource=$photoSource, socials=$socials, memberSince=$memberSince)"
}
