package app.api.model

import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so both keys are required when decoding.
 */
@Serializable
public data class BipeWorkSuggestion(
  public val id: String,

  public val tool: String
)
