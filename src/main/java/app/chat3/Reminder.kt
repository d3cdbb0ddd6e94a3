package app.chat3

import app.prompt.ReminderKind

/** Reminder to follow up on the invite in [slot], sent to [name]. */
data class Reminder(val slot: Int, val name: String, val kind: ReminderKind)
