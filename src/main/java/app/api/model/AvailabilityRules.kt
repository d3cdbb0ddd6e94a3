package app.api.model

import kotlinx.serialization.Serializable

/**
 * This uses the plugin-generated serializer, so the key is the property name "rules".
 */
@Serializable
data class AvailabilityRules(
    val rules: List<BipeOrderPolicy>,
)
