package app.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * equals, hashCode and copy still use all four fields; only the printed form is shortened.
 */
@Serializable
public data class BipeCreatedInvite(
  @SerialName("token")
  public val token: String,
  @SerialName("url")
  public val url: String,
  @SerialName("code")
  public val code: String,
  @SerialName("label")
  public val label: String,
) {
  // Only the first field goes into the string form.
  override fun toString(): String = "BipeCreatedInvite(${token})"
}
