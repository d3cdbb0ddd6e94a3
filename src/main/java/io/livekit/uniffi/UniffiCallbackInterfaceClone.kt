package io.livekit.uniffi

import com.sun.jna.Callback

/**
 * Native code calls this for a second handle to the same Kotlin callback object.
 */
interface UniffiCallbackInterfaceClone : Callback {
    fun callback(handle: Long): Long
}
