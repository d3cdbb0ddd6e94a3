package app.datatrack

/**
 * Told when a remote participant opens a byte or text stream, and when a stream closes.
 */
interface IncomingDataStreamManagerDelegate {
    fun onByteStreamOpened(streamId: Long, identity: String)

    fun onTextStreamOpened(streamId: Long, identity: String)

    fun onStreamClosed(streamId: String, identity: String)
}
