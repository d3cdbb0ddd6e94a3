package app.api.model

import kotlinx.serialization.Serializable

/**
 * text has no default, so input without it fails to decode.
 */
@Serializable()
data class FeedText(
    val text:String
)
