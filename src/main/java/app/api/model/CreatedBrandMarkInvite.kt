package app.api.model

import kotlinx.serialization.Serializable

/**
 * All three fields are required in input, since none has a default.
 */
@Serializable
data class BipeCreatedBrandMarkInvite(
    val invite: BipeBrandMarkInvite,
    val code: String,
    val link: String,
)
