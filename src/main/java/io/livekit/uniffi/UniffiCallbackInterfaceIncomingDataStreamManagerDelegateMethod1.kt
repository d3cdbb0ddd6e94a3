package io.livekit.uniffi

import com.sun.jna.Callback
import com.sun.jna.Pointer

/**
 * The slot of onTextStreamOpened: native code calls it with the handle of the Kotlin delegate, and a failure is
 * reported through the call status.
 */
interface UniffiCallbackInterfaceIncomingDataStreamManagerDelegateMethod1 : Callback {
    fun callback(
        uniffiHandle: Long,
        streamId: Long,
        identity: RustBuffer.ByValue,
        uniffiOutReturn: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    )
}
