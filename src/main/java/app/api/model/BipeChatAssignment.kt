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
        /** Known assignment statuses. */
        @JvmField
        val STATUSES = listOf("open", "waiting", "solved")
    }
}
