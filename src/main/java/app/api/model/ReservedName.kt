package app.api.model

import kotlinx.serialization.Serializable

/**
 * Both name and approved are required, since there are no defaults.
 */
@Serializable
data class BipeReservedName(
    val name: String,
    val approved: Boolean,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeReservedName> = BipeReservedNameSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, name: Any?, approved: Any?) : this(
        name = requireSeen(seen0, 0, BipeReservedNameSerializer.descriptor, name) as String,
        approved = requireSeen(seen0, 1, BipeReservedNameSerializer.descriptor, approved) as Boolean,
    )
}

typealias ReservedName = BipeReservedName
