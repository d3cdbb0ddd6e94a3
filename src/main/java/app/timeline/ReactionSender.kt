package app.timeline

/**
 * One user who reacted: their id, the name to label them with, and when they reacted.
 */
data class ReactionSender(
    val userId: String,
    val name: String,
    val reactedAt: Long,
)
