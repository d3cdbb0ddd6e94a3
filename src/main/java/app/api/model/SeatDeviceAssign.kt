package app.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * On the wire the key is "seat_id"; the Kotlin name seatId never appears in the payload.
 */
@Serializable
data class SeatDeviceAssign(
    @SerialName("seat_id") val seatId: String,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<SeatDeviceAssign> = SeatDeviceAssignSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, seatId: Any?) : this(
        seatId = requireSeen(seen0, 0, SeatDeviceAssignSerializer.descriptor, seatId) as String,
    )
}
