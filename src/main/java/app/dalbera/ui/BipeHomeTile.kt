package app.dalbera.ui

import chat.bipe.core.HomeReason

/**
 * One tile's classification: its id, score percent, and the optional tier
 * and reason.
 */
data class BipeHomeTile(
    val id: String,
    val scorePercent: Int,
    val tier: Int?,
    val reason: HomeReason?
)
