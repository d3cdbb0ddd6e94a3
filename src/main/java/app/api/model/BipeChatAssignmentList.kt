package app.api.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.Serializable

/**
 * ChatAssignmentListSerializer defines the wire format instead of the plugin default.
 */
@Serializable(with = ChatAssignmentListSerializer::class)
data class BipeChatAssignmentList(val chats: List<BipeChatAssignment>) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeChatAssignmentList> = ChatAssignmentListSerializer

        /** Slot 0 holds the serializer of List<BipeChatAssignment>. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<List<BipeChatAssignment>>>> = Array(1) { lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(BipeChatAssignment.serializer()) } }
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, chats: Any?) : this(
        chats = requireSeen(seen0, 0, ChatAssignmentListSerializer.descriptor, chats) as List<BipeChatAssignment>,
    )
}

typealias ChatAssignmentList = BipeChatAssignmentList
