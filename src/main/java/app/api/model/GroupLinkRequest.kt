package app.api.model

import kotlinx.serialization.Serializable

/**
 * roomId has no default, so input without it fails to decode.
 */
@Serializable data class GroupLinkRequest(val roomId: String) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<GroupLinkRequest> = GroupLinkRequestSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, roomId: Any?) : this(
        roomId = requireSeen(seen0, 0, GroupLinkRequestSerializer.descriptor, roomId) as String,
    )
}
