package app.api.model

import kotlinx.serialization.Serializable

/**
 * ChatAssignmentListSerializer defines the wire format instead of the plugin default.
 */
@Serializable(with = ChatAssignmentListSerializer::class)
data class BipeChatAssignmentList(val chats: List<BipeChatAssignment>)
