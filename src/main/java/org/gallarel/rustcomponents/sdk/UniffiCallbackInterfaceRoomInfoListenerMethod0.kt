/*
 * JNA callback that hands a serialized room info to the listener registered under uniffiHandle.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfaceRoomInfoListenerMethod0 : Callback {
    fun callback(`uniffiHandle`: Long, `roomInfo`: RustBuffer.ByValue, `uniffiOutReturn`: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
