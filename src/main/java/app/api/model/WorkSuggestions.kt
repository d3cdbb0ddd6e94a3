package app.api.model

import kotlinx.serialization.Serializable

/**
 * suggestions has no default. An empty list is still a valid value.
 */
@Serializable data class WorkSuggestions(val suggestions: List<WorkIntent>)
