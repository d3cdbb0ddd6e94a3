package io.livekit.uniffi

import com.sun.jna.Callback
import com.sun.jna.Pointer

/**
 * The slot of onStreamClosed: native code calls it with the handle of the Kotlin delegate, and a failure is
 * reported through the call status.
 */
interface UniffiCallbackInterfaceIncomingDataStreamManagerDelegateMethod2 : Callback {
    fun callback(
        uniffiHandle: Long,
        streamId: RustBuffer.ByValue,
        identity: RustBuffer.ByValue,
        uniffiOutReturn: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    )
}
