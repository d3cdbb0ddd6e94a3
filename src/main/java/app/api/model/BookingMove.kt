package app.api.model

import kotlinx.serialization.Serializable

/**
 * Both fields are required, so decoding fails if either key is missing.
 */
@Serializable
data class BookingMove(val agendaId: String, val start: String)
