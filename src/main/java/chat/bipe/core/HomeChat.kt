/*
 * A mutable value type whose equality, hashing and copy cover all fourteen fields; only
 * minutesSinceActivity and modelAttention may be null.
 */
package chat.bipe.core

/**
 * What is needed to score a chat's home tile.
 */
data class HomeChat (
    var id: String,
    var kind: HomeChatKind,
    var hasSeal: Boolean,
    var official: Boolean,
    var favourite: Boolean,
    var muted: Boolean,
    var mentioned: Boolean,
    var unreadCount: Long,
    var lastFromOther: Boolean,
    var minutesSinceActivity: Long?,
    var messagesPerWeek: Long,
    var trustWarning: Boolean,
    var modelAttention: String?,
    var modelDue: Boolean
) {
    companion object
}
