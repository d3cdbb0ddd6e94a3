package io.livekit.uniffi

/**
 * The Kotlin LocalDataTrackManager delegates that native code holds, by handle. LocalDataTrackManager
 * puts a delegate in when it is built, and the callbacks take it out by the handle they are given.
 */
internal object LocalDataTrackManagerDelegateHandles {
    val handleMap = UniffiHandleBase.DEFAULT_HANDLE
}
