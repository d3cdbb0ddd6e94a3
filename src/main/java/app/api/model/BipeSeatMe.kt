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
)
