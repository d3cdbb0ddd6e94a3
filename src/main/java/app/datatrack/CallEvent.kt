package app.datatrack

import com.sun.jna.internal.Cleaner

/**
 * A registration with JNA's cleaner.
 */
internal class CallEvent(private val cleanable: Cleaner.Cleanable) : ObjectCleanable {
    override fun clean() = cleanable.clean()
}
