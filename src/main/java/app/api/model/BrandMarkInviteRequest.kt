package app.api.model

import kotlinx.serialization.Serializable

/**
 * This uses the plugin-generated serializer; label has no default, so it must be present when
 * decoding.
 */
@Serializable
data class BrandMarkInviteRequest(val label: String)
