package io.livekit.uniffi

import com.sun.jna.Callback

/**
 * Native code calls this when it drops its handle to a Kotlin callback object.
 */
interface UniffiCallbackInterfaceFree : Callback {
    fun callback(handle: Long)
}
