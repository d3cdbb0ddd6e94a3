package app.api.model

import kotlinx.serialization.Serializable

/**
 * Only userId is required. createdAt defaults to null and each change list defaults to empty.
 */
@Serializable
data class BipeProfileFacts(
    val userId: String,
    val createdAt: String? = null,
    val nameChanges: List<String> = emptyList(),
    val photoChanges: List<String> = emptyList(),
    val numberMovedOut: List<String> = emptyList(),
    val numberMovedIn: List<String> = emptyList(),
)
