/*
 * JNA callback that carries one serialized room entries update to the room-list entries listener
 * handle.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfaceRoomListEntriesListenerMethod0 : Callback {
    fun callback(`uniffiHandle`: Long, `roomEntriesUpdate`: RustBuffer.ByValue, `uniffiOutReturn`: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
