package chat.bipe.core

import com.sun.jna.Callback

/**
 * Native code calls this with the handle of a foreign future that it has dropped.
 */
interface UniffiForeignFutureDroppedCallback : Callback {
    fun callback(`handle`: Long)
}
