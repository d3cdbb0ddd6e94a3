package app.room2

/** Phase of clearing a direct chat: asking to confirm, clearing, or failed (a retry is allowed). */
enum class DeleteDmStatus { CONFIRM, DELETING, FAILED }
