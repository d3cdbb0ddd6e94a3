package app.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * On the wire the key is "seat_id"; the Kotlin name seatId never appears in the payload.
 */
@Serializable
data class SeatDeviceAssign(
    @SerialName("seat_id") val seatId: String,
)
