package io.livekit.uniffi

/**
 * The Kotlin clients of a RemoteDataTrackManager that native code holds, by handle.
 */
internal object FfiClientConverter {
    val handleMap = UniffiRemoteObjectBase.DEFAULT_HANDLE
}
