package app.timeline

import androidx.compose.runtime.Stable

/**
 * One displayed reaction on a timeline message row: the reaction key, its count, whether the local
 * user is among its [senders], and whether it is still being sent.
 */
@Stable
data class MessageReaction(
    val key: String,
    val count: Int,
    val includesOwn: Boolean,
    val isSending: Boolean = false,
    val senders: List<ReactionSender> = emptyList(),
)
