/*
 * Stand-in for LiveKit's Android SDK (see io/livekit/android/LiveKit.kt): one call room. connect()
 * takes the server's url and token; without a call server no one else ever joins.
 */
package io.livekit.android.room

import android.content.Context
import io.livekit.android.RoomOptions
import io.livekit.android.audio.AudioSwitchHandler
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.participant.RemoteParticipant
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class Room(context: Context, val options: RoomOptions) {
    enum class State { CONNECTING, CONNECTED, DISCONNECTED, RECONNECTING }

    private val mutableEvents = MutableSharedFlow<RoomEvent>(extraBufferCapacity = 16)
    val events: SharedFlow<RoomEvent> = mutableEvents.asSharedFlow()
    var state: State = State.DISCONNECTED
        private set
    var url: String? = null
        private set
    val localParticipant = LocalParticipant { mutableEvents.tryEmit(RoomEvent.TrackChanged(this)) }
    val remoteParticipants: Map<Participant.Identity, RemoteParticipant> = emptyMap()
    var audioSwitchHandler: AudioSwitchHandler? = AudioSwitchHandler(context)
        private set

    /**
     * Unlike LiveKit's Room, which connects to the call server with the given url and token, this
     * only checks that neither is empty, stores the url and reports CONNECTED.
     */
    suspend fun connect(url: String, token: String) {
        require(url.isNotEmpty() && token.isNotEmpty()) { "a call server url and token are needed" }
        this.url = url
        state = State.CONNECTED
        mutableEvents.emit(RoomEvent.Connected(this))
    }

    fun disconnect() {
        if (state == State.DISCONNECTED) return
        state = State.DISCONNECTED
        mutableEvents.tryEmit(RoomEvent.Disconnected(this, null))
    }

    fun release() {
        disconnect()
        audioSwitchHandler?.stop()
        audioSwitchHandler = null
    }
}
