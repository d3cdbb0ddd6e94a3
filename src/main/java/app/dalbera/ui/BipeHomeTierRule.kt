package app.dalbera.ui

/**
 * One tier rule: the tier, its minimum score percent, and the optional chat
 * cap and column count.
 */
data class BipeHomeTierRule(
    val tier: Int,
    val minPercent: Int,
    val maxChats: Int?,
    val columns: Int?
)
