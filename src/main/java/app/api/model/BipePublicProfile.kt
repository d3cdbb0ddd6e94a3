/*
 * Serializable public profile. Handle and name are required; bio, photo URL, socials map and badge
 * have defaults.
 */
package app.api.model

import kotlinx.serialization.builtins.serializer
import app.dalbera.model.BadgeEnvelope
import kotlinx.serialization.Serializable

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

        /**
         * All six slots of each new array share this one lazy map serializer. It is built on first
         * access and reused on every later call.
         */
        private val socialsSerializer = lazy { kotlinx.serialization.builtins.MapSerializer(String.serializer(), String.serializer()) }

        /** Slot 4 is the serializer of the socials map. */
        fun typeSerializers(): Array<Lazy<kotlinx.serialization.KSerializer<Map<String, String>>>> = Array(6) { socialsSerializer }
    }
}
