package app.datatrack

import io.livekit.uniffi.DataTrackOutgoingPacket
import io.livekit.uniffi.SignalRequest

/**
 * What a LocalDataTrackManager asks of the app: to send a request over the signalling channel, and
 * to send the data track packets that are ready.
 */
interface LocalDataTrackManagerInterface {
    fun onSignalRequest(request: SignalRequest)

    fun onPacketsAvailable(packets: List<DataTrackOutgoingPacket>)
}
