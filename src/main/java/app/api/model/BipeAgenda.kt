package app.api.model

import kotlinx.serialization.Serializable

/**
 * Only photo is optional, defaulting to null. The rest are required.
 */
@Serializable
public data class BipeAgenda(
  public val id: String,

  public val name: String,

  public val photo: String? = null,

  public val active: Boolean,

  public val sort: Int
) {
  public companion object
}
