package app.datatrack

/**
 * The client a RemoteDataTrackManager is built for.
 */
interface IFfiClient
