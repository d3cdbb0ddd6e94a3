/*
 * Carries a verification id, a pdf string, a file name and an expiry string under snake_case keys.
 * The companion's serializer() returns BipeGovbrChallengeSerializer.
 */
package app.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class BipeGovbrChallenge(
  @SerialName(value = "verification_id")
  public val verificationId: String,
  public val pdf: String,
  @SerialName(value = "file_name")
  public val fileName: String,
  @SerialName(value = "expires_at")
  public val expiresAt: String,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeGovbrChallenge> = BipeGovbrChallengeSerializer
    }
}
