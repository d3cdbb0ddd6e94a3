/*
 * Takes a user id buffer and writes its result into the RustBuffer passed as uniffiOutReturn.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfaceClientSessionDelegateMethod0 : Callback {
    fun callback(`uniffiHandle`: Long, `userId`: RustBuffer.ByValue, `uniffiOutReturn`: RustBuffer, uniffiCallStatus: UniffiRustCallStatus)
}
