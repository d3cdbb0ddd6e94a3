/*
 * Serializable seat record with five required fields and an optional windowExpiresAt. The internal
 * constructor takes raw decoded values and a seen0 mask. It passes the five required fields
 * through requireSeen with their indices 0 to 4 and only casts windowExpiresAt, so an absent
 * window becomes null.
 */
package app.api.model

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.Serializable

/** `windowExpiresAt` is optional and defaults to null. */
@Serializable
data class BipeSeat(
    val id: String,
    val name: String,
    val role: String,
    val status: String,
    val devices: List<String>,
    val windowExpiresAt: String? = null,
) {
    /**
     * Array(5) creates a separate Lazy for each of the five slots, and each one builds its own
     * List<String> serializer on first access.
     */
    companion object {

        /** Slot 4 holds the serializer of List<String>. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<List<String>>>> = Array(5) { lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(String.serializer()) } }

        fun serializer(): kotlinx.serialization.KSerializer<BipeSeat> = SeatSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, id: Any?, name: Any?, role: Any?, status: Any?, devices: Any?, windowExpiresAt: Any?) : this(
        id = requireSeen(seen0, 0, SeatSerializer.descriptor, id) as String,
        name = requireSeen(seen0, 1, SeatSerializer.descriptor, name) as String,
        role = requireSeen(seen0, 2, SeatSerializer.descriptor, role) as String,
        status = requireSeen(seen0, 3, SeatSerializer.descriptor, status) as String,
        devices = requireSeen(seen0, 4, SeatSerializer.descriptor, devices) as List<String>,
        windowExpiresAt = windowExpiresAt as String?,
    )
}

/**
 * Seat and BipeSeat name the same type, so code may use either name interchangeably.
 */
typealias Seat = BipeSeat
