package player.timeline

/** A member that a mention typed in the composer may name: their [userId] and the [name] shown. */
data class MentionSuggestion(val userId: String, val name: String)
