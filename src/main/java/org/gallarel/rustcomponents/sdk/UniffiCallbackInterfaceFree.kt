package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback

/**
 * The native side drops its handle to a Kotlin callback object.
 */
interface UniffiCallbackInterfaceFree : Callback {
    fun callback(handle: Long)
}
