package app.room2

/** Step of the member picker: choosing people, or inviting them (the selection is then frozen). */
enum class MemberStep { CHOOSING, INVITING }
