package app.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * age_band is required and kept as an uninterpreted string.
 */
@Serializable
data class BipeAgeSignalResponse(
    @SerialName("age_band")
    val ageBand: String,
)
