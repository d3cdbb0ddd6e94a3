package app.api.model

import kotlinx.serialization.Serializable

/**
 * weekday, start and end are passed through as given, with no range or format check.
 */
@Serializable
data class BipeAvailability(
    val weekday: Int,
    val start: String,
    val end: String,
)
