package app.prompt

/** Whether a bring-people reminder is about an invite that expired or one still pending. */
enum class ReminderKind { EXPIRED, PENDING }
