package io.livekit.uniffi

import com.sun.jna.Callback

/**
 * Native code calls this with the data handle given to a poll and the poll's result: 0 when the
 * future is ready, any other value to poll again.
 */
interface UniffiRustFutureContinuationCallback : Callback {
    fun callback(data: Long, pollResult: Byte)
}
