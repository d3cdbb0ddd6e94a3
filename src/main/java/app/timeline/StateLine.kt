package app.timeline

/**
 * A timeline row built from a membership change: the [StateChange] kind, the actor, the target
 * user ids and, for a rename, the new display name.
 */
data class StateLine(
    val change: StateChange,
    val actorId: UserID,
    val targetIds: List<UserID>,
    val newName: String?,
)
