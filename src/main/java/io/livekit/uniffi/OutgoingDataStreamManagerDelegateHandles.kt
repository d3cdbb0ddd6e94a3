package io.livekit.uniffi

/**
 * The Kotlin delegates for outgoing data streams that native code holds, by handle.
 */
internal object OutgoingDataStreamManagerDelegateHandles {
    val handleMap = UniffiLocalObjectBase.DEFAULT_HANDLE
}
