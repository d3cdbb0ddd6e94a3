package app.api.model

import kotlinx.serialization.Serializable

/**
 * agendaId accepts null but has no default, so it is still required.
 */
@Serializable
public data class BookingHold(
  public val serviceId: String,
  public val agendaId: String?,
  public val start: String
)
