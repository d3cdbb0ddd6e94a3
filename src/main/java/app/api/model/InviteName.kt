package app.api.model

import kotlinx.serialization.Serializable

/**
 * There is a single required field, and decoding fails without name.
 */
@Serializable
data class InviteName(val name: String)
