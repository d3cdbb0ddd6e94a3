package app.api.model

import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class BipeRecoveryStarted(
    @SerialName("recovery_id") val recoveryId: String,
    @SerialName("claim_secret") val claimSecret: String,

    val state: RecoveryPurpose,
    @SerialName("started_at") val startedAt: Instant,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeRecoveryStarted> = BipeRecoveryStartedSerializer

        /** Element 2, the purpose, goes through the enum's serializer. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<RecoveryPurpose>>> = arrayOf(
            lazy { RecoveryPurpose.serializer() }, lazy { RecoveryPurpose.serializer() }, lazy { RecoveryPurpose.serializer() },
        )
    }

    // Only the recovery id is printed; the claim secret is left out.
    override fun toString(): String = "BipeRecoveryStarted($recoveryId)"
}

typealias RecoveryStarted = BipeRecoveryStarted
