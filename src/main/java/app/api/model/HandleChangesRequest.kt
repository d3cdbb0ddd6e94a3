package app.api.model

import kotlinx.serialization.Serializable

/**
 * userIds must be present, while since may be omitted and then defaults to null.
 */
@Serializable
data class BipeHandleChangesRequest(
    val userIds: List<String>,
    val since: String? = null,
)
