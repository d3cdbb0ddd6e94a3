package io.livekit.uniffi

import app.datatrack.IFfiClient

/**
 * A client of a RemoteDataTrackManager that is itself a native object: it is passed to native code
 * by a clone of its own handle rather than through FfiClientConverter's handle map.
 */
abstract class FfiClient : IFfiClient {
    abstract fun uniffiClonePointer(): Long
}
