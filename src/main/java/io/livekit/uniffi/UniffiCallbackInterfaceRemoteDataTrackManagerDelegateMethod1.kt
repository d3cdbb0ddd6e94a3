package io.livekit.uniffi

import com.sun.jna.Callback
import com.sun.jna.Pointer

/**
 * The slot of onTrackPublished: native code calls it with the handle of the Kotlin delegate, and a failure is
 * reported through the call status.
 */
interface UniffiCallbackInterfaceRemoteDataTrackManagerDelegateMethod1 : Callback {
    fun callback(
        uniffiHandle: Long,
        track: Long,
        uniffiOutReturn: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    )
}
