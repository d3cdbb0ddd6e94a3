package app.api.model

import kotlinx.serialization.Serializable

/**
 * The key comes from the property name, userIds, not a snake_case serial name.
 */
@Serializable
internal data class ResolveRequest(
    val userIds: List<String>,
)
