package app.api.model

import kotlinx.serialization.Serializable

/**
 * This is a single required field, so decoding fails if accountType is missing.
 */
@Serializable
data class AccountTypeResponse(val accountType: String)
