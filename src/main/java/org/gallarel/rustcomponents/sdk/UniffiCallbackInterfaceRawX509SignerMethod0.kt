/*
 * Gets a data buffer and returns its answer in the RustBuffer passed as uniffiOutReturn, not
 * through a Pointer.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfaceRawX509SignerMethod0 : Callback {
    fun callback(`uniffiHandle`: Long, `data`: RustBuffer.ByValue, `uniffiOutReturn`: RustBuffer, uniffiCallStatus: UniffiRustCallStatus)
}
