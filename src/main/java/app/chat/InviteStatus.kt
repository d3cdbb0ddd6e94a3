package app.chat

/** State of the invite code field: being edited, being checked, or rejected. */
enum class InviteStatus { EDITING, CHECKING, INVALID }
