package io.livekit.uniffi

import com.sun.jna.Callback
import com.sun.jna.Pointer

/**
 * The slot of onSignalRequest: native code calls it with the handle of the Kotlin delegate, and a failure is
 * reported through the call status.
 */
interface UniffiCallbackInterfaceRemoteDataTrackManagerDelegateMethod0 : Callback {
    fun callback(
        uniffiHandle: Long,
        request: RustBuffer.ByValue,
        uniffiOutReturn: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    )
}
