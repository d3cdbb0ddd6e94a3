package app.moderation

/** That the account blocked [userId], the partner of a direct chat. */
data class BlockStatus(val userId: String)
