package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/** Asks which of [userIds] changed handle [since] (ISO-8601) or ever, when null. */
data class HandleChangesRequest(val userIds: List<String>, val since: String? = null) {
    /** The deserializer's constructor: bit 0 of [seen] is user_ids, bit 1 since. */
    internal constructor(seen: Int, since: String?, userIds: List<String>?) : this(
        requireSeen(seen, 0, BipeHandleChangesRequestSerializer.descriptor, userIds) as List<String>,
        if (seen and 2 != 0) since else null,
    )

    companion object {
        fun serializer(): KSerializer<HandleChangesRequest> = BipeHandleChangesRequestSerializer

        val serializers: Array<Lazy<KSerializer<*>>?> = arrayOf(lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(String.serializer()) }, null)
    }
}
