package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback

/**
 * The native side asks for a second handle to the same Kotlin callback object.
 */
interface UniffiCallbackInterfaceClone : Callback {
    fun callback(handle: Long): Long
}
