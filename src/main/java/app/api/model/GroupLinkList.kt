package app.api.model

import kotlinx.serialization.Serializable

/**
 * links is required, so input without it fails to decode.
 */
@Serializable data class GroupLinkList(val links: List<String>)
