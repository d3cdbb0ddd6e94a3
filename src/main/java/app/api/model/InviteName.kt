package app.api.model

import kotlinx.serialization.Serializable

/**
 * There is a single required field, and decoding fails without name.
 */
@Serializable
data class InviteName(val name: String) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<InviteName> = InviteNameSerializer
    }


    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, name: Any?, serializationConstructorMarker: Any?) : this(
        name = requireSeen(seen0, 0, InviteNameSerializer.descriptor, name) as String,
    )
}
