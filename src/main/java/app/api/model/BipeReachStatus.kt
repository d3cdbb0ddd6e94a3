package app.api.model

import java.time.Instant
import kotlinx.serialization.Serializable

/** The account's reach tier with its budget and how much of it is used. */
@Serializable
data class BipeReachStatus(
    val tier: BipeReachTier,
    val budget: Int,
    val used: Int,
    /** When the budget resets, if reported. */
    @Serializable(with = InstantSerializer::class)
    val resetsAt: Instant? = null,
    val raiseBy: BipeRaiseOption? = null,
)
