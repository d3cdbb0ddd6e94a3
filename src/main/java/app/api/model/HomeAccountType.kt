package app.api.model

import kotlinx.serialization.Serializable

/**
 * Serialized by the plugin; the JSON key is the property name accountType.
 */
@Serializable
data class HomeAccountType(val accountType: String) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<HomeAccountType> = HomeAccountTypeSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, accountType: Any?) : this(
        accountType = requireSeen(seen0, 0, HomeAccountTypeSerializer.descriptor, accountType) as String,
    )
}
