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

        /** The serializers of state and purpose, elements 0 and 1. */
        val childSerializers: Array<Lazy<kotlinx.serialization.KSerializer<Any?>>> = arrayOf(
            lazySerializer { RecoveryState2.serializer() },
            lazySerializer { RecoveryPurpose.serializer() },
        )
    }

    /** The deserializer's constructor: bit i of [seen1] is set when element i was read. */
    internal constructor(seen1: Int, kind: RecoveryState2?, status: RecoveryPurpose?, claimedAt: Instant?, userId: String?, deviceId: String?, reason: String?) : this(
        requireSeen(seen1, 0, BipeRecoveryClaimSerializer.descriptor, kind) as RecoveryState2,
        requireSeen(seen1, 1, BipeRecoveryClaimSerializer.descriptor, status) as RecoveryPurpose,
        claimedAt, userId, deviceId, reason,
    )

    // Only the kind is printed.
    override fun toString(): String = "BipeRecoveryClaim($kind)"
}
