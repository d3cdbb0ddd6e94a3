package io.livekit.uniffi

import com.sun.jna.Callback

/**
 * Native code calls this with the handle of a Kotlin future whose result it no longer wants.
 */
interface UniffiForeignFutureDroppedCallback : Callback {
    fun callback(handle: Long)
}
