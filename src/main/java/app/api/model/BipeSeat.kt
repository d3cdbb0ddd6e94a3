package app.api.model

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
)
