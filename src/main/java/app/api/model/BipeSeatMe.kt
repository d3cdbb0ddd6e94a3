package app.api.model

import kotlinx.serialization.Serializable

/**
 * Only role is required; seatId and name fall back to null.
 */
@Serializable
data class BipeSeatMe(
    val seatId: String? = null,
    val name: String? = null,
    val role: String,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeSeatMe> = BipeSeatMeSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seatId: Any?, name: Any?, seen0: Int, role: Any?) : this(
        seatId = seatId as String?,
        name = name as String?,
        role = requireSeen(seen0, 2, BipeSeatMeSerializer.descriptor, role) as String,
    )
}
