package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class BipeProfileFactsRequest(val userIds: List<String>) {
    /**
     * Prints every requested user id, so the full list appears in logs.
     */
    override fun toString(): String = "BipeProfileFactsRequest(userIds=$userIds)"
}
