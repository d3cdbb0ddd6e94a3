package app.api.model

import java.time.Instant
import kotlinx.serialization.Serializable

/**
 * BipeRecoveryClaimSerializer defines the wire format; toString hides the ids, timestamp and
 * reason.
 */
@Serializable(with = BipeRecoveryClaimSerializer::class)
data class BipeRecoveryClaim(
    val kind: RecoveryState2,
    val status: RecoveryPurpose,
    val claimedAt: Instant? = null,
    val userId: String? = null,
    val deviceId: String? = null,
    val reason: String? = null,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeRecoveryClaim> = BipeRecoveryClaimSerializer
    }

    // Only the kind is printed.
    override fun toString(): String = "BipeRecoveryClaim($kind)"
}
