package app.api.model

import kotlinx.serialization.Serializable

/**
 * Serialized by the plugin; the JSON key is the property name accountType.
 */
@Serializable
data class HomeAccountType(val accountType: String)
