/*
 * Holds one immutable snapshot of a call's screen state, with a hand-written toString.
 */
package app.call

import io.livekit.android.room.track.VideoTrack

/** UI state of a call, published through CallSession.state. */
internal data class CallUiState(
    val phase: CallStatus,
    val tiles: List<CallTile>,
    val microphoneOn: Boolean,
    val cameraOn: Boolean,
    val frontCamera: Boolean,
    val speakerOn: Boolean,
    val microphoneDenied: Boolean,
    val cameraDenied: Boolean,
    val connectedAt: Long?,
    val localTrack: VideoTrack?
) {
    /**
     * Prints under the label "CallUi" rather than the class name and lists all ten fields in
     * declaration order; equals, hashCode and copy are unaffected.
     */
    override fun toString(): String =
        "CallUi(phase=$phase, tiles=$tiles, microphoneOn=$microphoneOn, cameraOn=$cameraOn, " +
            "frontCamera=$frontCamera, speakerOn=$speakerOn, microphoneDenied=$microphoneDenied, " +
            "cameraDenied=$cameraDenied, connectedAt=$connectedAt, localTrack=$localTrack)"
}
