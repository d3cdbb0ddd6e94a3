package app.api.model

import kotlinx.serialization.Serializable

/**
 * This uses the plugin-generated serializer; label has no default, so it must be present when
 * decoding.
 */
@Serializable
data class BrandMarkInviteRequest(val label: String) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BrandMarkInviteRequest> = BrandMarkInviteRequestSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, label: Any?) : this(
        label = requireSeen(seen0, 0, BrandMarkInviteRequestSerializer.descriptor, label) as String,
    )
}
