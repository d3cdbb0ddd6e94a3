package app.matrix

/**
 * What a finished signup hands to the start: the name and group it joined with, and the inviter
 * (with their handle) whom the first chat greets.
 */
data class SignupOutcome(
    val nickname: String? = null,
    val groupName: String? = null,
    val joinedGroupId: String? = null,
    val inviterUserId: String? = null,
    val handle: String? = null,
)
