/*
 * Request body holding a claim secret, sent under the JSON key claim_secret.
 */
package app.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BipeClaimRequest(
    @SerialName("claim_secret") val claimSecret: String,
)
