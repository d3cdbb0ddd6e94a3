package app.api.model

import kotlinx.serialization.Serializable

/**
 * There are no defaults, so name, active and sort must all be present when decoding.
 */
@Serializable
public data class BipeAgendaInput(
  public val name: String,
  public val active: Boolean,
  public val sort: Int,
)
