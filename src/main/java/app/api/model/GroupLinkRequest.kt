package app.api.model

import kotlinx.serialization.Serializable

/**
 * roomId has no default, so input without it fails to decode.
 */
@Serializable data class GroupLinkRequest(val roomId: String)
