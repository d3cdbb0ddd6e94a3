package app.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The agendaIds key keeps the property's own name. The start and end values stay raw strings.
 */
@Serializable
public data class AgendaBlock(
    @SerialName("agendaIds") val agendaIds: List<String>,
    val start: String,
    val end: String,
)
