/*
 * JNA callback that delivers one serialized space to the listener registered under uniffiHandle.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfaceSpaceRoomListSpaceListenerMethod0 : Callback {
    fun callback(`uniffiHandle`: Long, `space`: RustBuffer.ByValue, `uniffiOutReturn`: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
