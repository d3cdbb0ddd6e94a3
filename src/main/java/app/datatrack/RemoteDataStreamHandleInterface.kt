package app.datatrack

/**
 * The stream of frames of a subscribed remote data track.
 */
interface RemoteDataStreamHandleInterface
