package app.prompt

/** The bring-people reminder that the core's rule picked: the occupied slot it is about, and its kind. */
data class PromptChoice(val slot: Int, val kind: ReminderKind)
