package app.dalbera.ui

/** One icon placed in the chat background pattern's 480-unit box: its centre, size, turn, mirroring and icon. */
data class MapMarker(
    val centerX: Float,
    val centerY: Float,
    val size: Float,
    val rotation: Float,
    val mirrored: Boolean,
    val iconIndex: Int,
)
