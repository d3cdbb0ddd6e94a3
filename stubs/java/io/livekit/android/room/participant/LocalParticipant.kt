/* Stand-in for LiveKit's Android SDK (see io/livekit/android/LiveKit.kt): the user's own side of a call, with its microphone and camera. */
package io.livekit.android.room.participant

import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication

class LocalParticipant internal constructor(private val onChange: () -> Unit) : Participant(null) {
    suspend fun setMicrophoneEnabled(enabled: Boolean) {
        publications.getOrPut(Track.Source.MICROPHONE) { TrackPublication(Track("microphone", Track.Kind.AUDIO)) }.muted = !enabled
        onChange()
    }

    suspend fun setCameraEnabled(enabled: Boolean) {
        publications.getOrPut(Track.Source.CAMERA) { TrackPublication(LocalVideoTrack("camera")) }.muted = !enabled
        onChange()
    }
}
