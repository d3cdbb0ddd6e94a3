package app.account2

import kotlinx.serialization.Serializable

/**
 * Ranges omitted from the payload decode as an empty list, not null.
 */
@Serializable
data class Day(
    val day: Int,
    val ranges: List<Range> = emptyList(),
)
