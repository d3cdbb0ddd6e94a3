package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback

/**
 * Called by the native side when a future can make progress, with the handle it was given.
 */
interface UniffiRustFutureContinuationCallback : Callback {
    fun callback(data: Long, pollResult: Byte)
}
