package app.datatrack

import io.livekit.uniffi.DataStreamOutgoingPacket

/**
 * Sends the data stream packets that are ready.
 */
interface OutgoingDataStreamManagerDelegate {
    suspend fun onPacketsAvailable(packets: List<DataStreamOutgoingPacket>)
}
