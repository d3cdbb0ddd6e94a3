package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class BipeProfileFactsRequest(val userIds: List<String>) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeProfileFactsRequest> = ProfileFactsRequestSerializer
    }

    /**
     * Prints every requested user id, so the full list appears in logs.
     */
    override fun toString(): String = "BipeProfileFactsRequest(userIds=$userIds)"
}
