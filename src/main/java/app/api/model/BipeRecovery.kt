package app.api.model

import java.time.Instant
import kotlinx.serialization.Serializable

/**
 * readyAt and endedAt default to null, so they may be absent. createdAt is required.
 */
@Serializable
data class BipeRecovery(
    val id: String,
    val method: RecoveryMethod,
    val purpose: RecoveryPurpose,
    val state: RecoveryState2,
    @Serializable(with = InstantSerializer::class) val createdAt: Instant,
    @Serializable(with = InstantSerializer::class) val readyAt: Instant? = null,
    @Serializable(with = InstantSerializer::class) val endedAt: Instant? = null,
)
