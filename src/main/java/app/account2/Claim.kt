package app.account2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All four keys are required, and the wire names are snake_case.
 */
@Serializable
data class Claim(
    @SerialName("recovery_id")       val recoveryId: String,
    @SerialName("claim_secret")      val claimSecret: String,
    @SerialName("purpose")           val purposeId: String,
    @SerialName("ready_at")          val readyAtMillis: Long,
)
