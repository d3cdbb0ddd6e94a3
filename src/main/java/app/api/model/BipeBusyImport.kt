package app.api.model

import kotlinx.serialization.Serializable

/**
 * id and agendaId are required. failing is false when absent.
 */
@Serializable
data class BipeBusyImport(
    val id: String,
    val agendaId: String,
    val failing: Boolean = false,
)
