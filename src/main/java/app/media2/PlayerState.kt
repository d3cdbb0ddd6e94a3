package app.media2

/**
 * Immutable snapshot of the player.
 * @param rowId The row ID of the current voice message.
 * @param playback The current playback state.
 * @param progress The current playback progress.
 * @param failedRows A set of row IDs that failed to load.
 * @param positions A map of row IDs to their saved seek positions (0.0 to 1.0).
 * @param speed The current playback speed.
 */
data class PlayerState(
    val rowId: String? = null,
    val playback: PlayState = PlayState.IDLE,
    val progress: Float = 0f,
    val failedRows: Set<String> = emptySet(),
    val positions: Map<String, Float> = emptyMap(),
    val speed: PlaybackSpeed = PlaybackSpeed.NORMAL
)
