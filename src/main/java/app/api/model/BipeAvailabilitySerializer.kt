package app.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Janela de disponibilidade. */
@Serializable
@SerialName("chat.bipe.shared.api.BipeAvailability")
data class BipeAvailability(
    val weekday: Int,
    val start: String,
    val end: String,
)
