/*
 * Serializable payload of optional name and lvl strings, each null when absent from the input.
 */
package app.dalbera.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("chat.bipe.shared.BipeGovbrFlow.LoosePayload")
data class LoosePayload(
  @SerialName("name") val name: String? = null,
  @SerialName("lvl") val lvl: String? = null,
)
