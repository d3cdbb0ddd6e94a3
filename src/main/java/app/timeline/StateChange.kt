package app.timeline

/** The membership change a state line tells of; RENAMED carries the new display name. */
enum class StateChange { JOINED, LEFT, INVITED, REMOVED, BANNED, RENAMED }
