/* Stand-in for LiveKit's Android SDK (see io/livekit/android/LiveKit.kt): someone in a call room and their tracks. */
package io.livekit.android.room.participant

import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication

open class Participant(val identity: Identity?) {
    data class Identity(val value: String)

    internal val publications = LinkedHashMap<Track.Source, TrackPublication>()
    var isSpeaking: Boolean = false
        internal set

    fun getTrackPublication(source: Track.Source): TrackPublication? = publications[source]

    fun isMicrophoneEnabled(): Boolean = publications[Track.Source.MICROPHONE]?.muted == false

    fun isCameraEnabled(): Boolean = publications[Track.Source.CAMERA]?.muted == false
}

class RemoteParticipant(identity: Identity) : Participant(identity)
