package io.livekit.uniffi

/**
 * The Kotlin delegates for incoming data streams that native code holds, by handle.
 */
internal object IncomingDataStreamManagerDelegateHandles {
    val handleMap = UniffiCallbackBase.DEFAULT_HANDLE
}
