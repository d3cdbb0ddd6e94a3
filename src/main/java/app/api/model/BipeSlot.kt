package app.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class BipeSlot(
  @SerialName("start")
  public val start: String,
  @SerialName("end")
  public val end: String,
)
