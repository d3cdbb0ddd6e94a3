/*
 * Groups an enabled flag, name and bio, all required, with an optional socials map that defaults
 * to null; toString prints every field.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ProfileUpdate(
    val enabled: Boolean,
    val name: String,
    val bio: String,
    val socials: Map<String, String>? = null
) {
    override fun toString(): String =
        "BipeProfileUpdate(enabled=$enabled, name=$name, bio=$bio, socials=$socials)"

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<ProfileUpdate> = BipeProfileUpdateSerializer
    }
}
