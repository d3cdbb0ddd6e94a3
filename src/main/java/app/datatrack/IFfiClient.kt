package app.datatrack

import io.livekit.uniffi.RemoteDataTrack
import io.livekit.uniffi.SignalRequest

/**
 * The client a RemoteDataTrackManager is built for: it sends the manager's requests over the
 * signalling channel, and is told when a remote participant publishes or unpublishes a data track.
 */
interface IFfiClient {
    fun onSignalRequest(request: SignalRequest)

    fun onTrackPublished(track: RemoteDataTrack)

    fun onTrackUnpublished(sid: String)
}
