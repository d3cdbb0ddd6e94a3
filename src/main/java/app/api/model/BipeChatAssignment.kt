package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class BipeChatAssignment(
    val roomId: String,
    /// Seat id of the assignee, if any.
    val assigneeSeatId: String? = null,
    /// One of open | waiting | solved — see [BipeChatAssignment.STATUSES].
    val status: String,
    val openedAt: String,
    val updatedAt: String,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeChatAssignment> = BipeChatAssignmentSerializer

        /** Known assignment statuses. */
        @JvmField
        val STATUSES = listOf("open", "waiting", "solved")
    }


    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, roomId: Any?, assigneeSeatId: Any?, status: Any?, openedAt: Any?, updatedAt: Any?, serializationConstructorMarker: Any?) : this(
        roomId = requireSeen(seen0, 0, BipeChatAssignmentSerializer.descriptor, roomId) as String,
        assigneeSeatId = assigneeSeatId as String?,
        status = requireSeen(seen0, 2, BipeChatAssignmentSerializer.descriptor, status) as String,
        openedAt = requireSeen(seen0, 3, BipeChatAssignmentSerializer.descriptor, openedAt) as String,
        updatedAt = requireSeen(seen0, 4, BipeChatAssignmentSerializer.descriptor, updatedAt) as String,
    )
}
