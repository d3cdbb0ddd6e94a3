package io.livekit.uniffi

import com.sun.jna.Callback

/**
 * The slot of onPacketsAvailable, which is a suspend call: it returns at once, reports the outcome
 * later through uniffiFutureCallback, and hands back how to drop the running call.
 */
interface UniffiCallbackInterfaceOutgoingDataStreamManagerDelegateMethod0 : Callback {
    fun callback(
        uniffiHandle: Long,
        packets: RustBuffer.ByValue,
        uniffiFutureCallback: UniffiForeignFutureCompleteVoid,
        uniffiCallbackData: Long,
        uniffiOutDroppedCallback: UniffiForeignFutureDroppedCallbackStruct,
    )
}
