package app.api.model

import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.Serializable

@Serializable
data class BipeProfileFactsRequest(val userIds: List<String>) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeProfileFactsRequest> = ProfileFactsRequestSerializer

        /** The child serializers, one per element in the descriptor's order. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<Any?>>> = arrayOf(
            lazySerializer { kotlinx.serialization.builtins.ListSerializer(String.serializer()) },
        )
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, userIds: Any?) : this(
        userIds = requireSeen(seen0, 0, ProfileFactsRequestSerializer.descriptor, userIds) as List<String>,
    )

    /**
     * Prints every requested user id, so the full list appears in logs.
     */
    override fun toString(): String = "BipeProfileFactsRequest(userIds=$userIds)"
}
