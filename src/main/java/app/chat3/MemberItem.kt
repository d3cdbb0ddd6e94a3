package app.chat3

/** A member shown in a chat's avatar, by user id. */
data class MemberItem(val id: String)
