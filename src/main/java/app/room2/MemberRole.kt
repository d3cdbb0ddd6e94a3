package app.room2

/** Role in a group, from the power level; joined members sort in this order. */
enum class MemberRole { ADMIN, MODERATOR, MEMBER }
