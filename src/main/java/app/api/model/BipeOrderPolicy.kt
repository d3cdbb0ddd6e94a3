package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class BipeOrderPolicy(
    val timeZone: String,
    val weekdays: List<ContentCause>,
    val cutoff: String,
)
