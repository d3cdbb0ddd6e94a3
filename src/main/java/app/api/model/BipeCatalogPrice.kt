package app.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only mode is required; text and amount_cents default to null when absent.
 */
@Serializable
public data class BipeCatalogPrice(
  public val mode: String,
  public val text: String? = null,
  @SerialName(value = "amount_cents")
  public val amountCents: Long? = null,
)
