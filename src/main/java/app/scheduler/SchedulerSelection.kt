package app.scheduler

/** The chat that the account's scheduler works in, picked from the settings' chat list. */
data class SchedulerSelection(val roomId: String)
