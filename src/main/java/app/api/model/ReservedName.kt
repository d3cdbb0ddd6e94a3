package app.api.model

import kotlinx.serialization.Serializable

/**
 * Both name and approved are required, since there are no defaults.
 */
@Serializable
data class BipeReservedName(
    val name: String,
    val approved: Boolean,
)
