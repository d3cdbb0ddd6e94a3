package app.api.model

import kotlinx.serialization.Serializable

/**
 * Only source is required. lower, upper and method are null when absent.
 */
@Serializable
data class BipeAgeSignalRequest(
    val source: String,
    val lower: Int? = null,
    val upper: Int? = null,
    val method: String? = null,
)
