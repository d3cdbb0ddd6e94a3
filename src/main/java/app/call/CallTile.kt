package app.call

/** One call tile: participant, state and video track. */
data class CallTile(
    val id: String,
    val userId: String,
    val name: String,
    val avatarUrl: String?,
    val speaking: Boolean,
    val microphoneOn: Boolean,
    val cameraOn: Boolean,
    val track: io.livekit.android.room.track.VideoTrack?,
)
