package io.livekit.uniffi

import com.sun.jna.Callback
import com.sun.jna.Pointer

/**
 * The slot of onPacketsAvailable: native code calls it with the handle of the Kotlin delegate, and a failure is
 * reported through the call status.
 */
interface UniffiCallbackInterfaceLocalDataTrackManagerDelegateMethod1 : Callback {
    fun callback(
        uniffiHandle: Long,
        packets: RustBuffer.ByValue,
        uniffiOutReturn: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    )
}
