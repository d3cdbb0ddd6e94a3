package app.api.model

import kotlinx.serialization.Serializable

/**
 * agendas has no default, so an absent key fails decoding; an empty array is accepted.
 */
@Serializable
data class AgendaList(val agendas: List<AccountItem>)
