/*
 * Holds the user's own profile: four required fields, then an optional handle, photo fields, a
 * socials map that defaults to empty, and memberSince. The internal constructor passes the first
 * four through requireSeen with indices 0 to 3. It turns a null socials into an empty map before
 * the cast, so a decoded profile carries a non-null map.
 */
package app.api.model

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.Serializable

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
    /**
     * The printed name is BipeMyProfile, the alias declared at the end, and every field, bio and
     * socials included, appears in it.
     */
    override fun toString(): String =
        "BipeMyProfile(enabled=$enabled, name=$name, bio=$bio, hasPhoto=$hasPhoto, handle=$handle, photoUrl=$photoUrl, " +
            "photoSource=$photoSource, socials=$socials, memberSince=$memberSince)"

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<MyProfile> = BipeMyProfileSerializer

        /** Slot 7 is the serializer of the socials map. */
        val childSerializers: Array<Lazy<kotlinx.serialization.KSerializer<*>>> = Array(9) {
            // Each of the nine slots holds its own lazy String-to-String map serializer, built on
            // the first access of that slot.
            lazy { MapSerializer(String.serializer(), String.serializer()) }
        }
    }

    /** The deserializer's constructor: bit i of [seen] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen: Int, enabled: Boolean, name: String?, bio: String?, hasPhoto: Boolean, handle: String?, photoUrl: String?, photoSource: String?, socials: Map<*, *>?, memberSince: String?) : this(
        requireSeen(seen, 0, BipeMyProfileSerializer.descriptor, enabled) as Boolean,
        requireSeen(seen, 1, BipeMyProfileSerializer.descriptor, name) as String,
        requireSeen(seen, 2, BipeMyProfileSerializer.descriptor, bio) as String,
        requireSeen(seen, 3, BipeMyProfileSerializer.descriptor, hasPhoto) as Boolean,
        handle, photoUrl, photoSource,
        (socials ?: emptyMap<String, String>()) as Map<String, String>,
        memberSince,
    )
}

typealias BipeMyProfile = MyProfile
