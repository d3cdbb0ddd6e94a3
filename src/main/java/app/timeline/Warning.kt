package app.timeline

/**
 * One safety [Warning]: the user id, the name and the kind of warning.
 */
data class Warning(
    val userId: UserID,
    val name: String,
    val kind: RoomUiState,
)
