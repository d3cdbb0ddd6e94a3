/*
 * JNA callback that gives the space room list listener a serialized rooms buffer, found by handle.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfaceSpaceRoomListEntriesListenerMethod0 : Callback {
    fun callback(`uniffiHandle`: Long, `rooms`: RustBuffer.ByValue, `uniffiOutReturn`: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
