package app.dalbera.model

import kotlinx.serialization.Serializable

/**
 * An absent marks key decodes as an empty list.
 */
@Serializable
data class TheftMarksResponse(
    val marks: List<String> = emptyList(),
)
