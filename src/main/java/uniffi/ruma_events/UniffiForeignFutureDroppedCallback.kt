package uniffi.ruma_events

import com.sun.jna.Callback

/**
 * Native code calls this with the handle of a foreign future that it has dropped.
 */
interface UniffiForeignFutureDroppedCallback : Callback {
    fun callback(`handle`: Long)
}
