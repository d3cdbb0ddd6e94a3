package io.livekit.uniffi

import com.sun.jna.Callback

/**
 * Hands native code the outcome of a Kotlin future that returns nothing, with the callback data it
 * gave when it started the call.
 */
interface UniffiForeignFutureCompleteVoid : Callback {
    fun callback(callbackData: Long, result: UniffiForeignFutureStructVoid.UniffiByValue)
}
