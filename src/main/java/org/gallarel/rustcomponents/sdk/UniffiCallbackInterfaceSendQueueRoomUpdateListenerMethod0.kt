/*
 * JNA callback that gives a room id buffer and then an update buffer, in that order, to one
 * listener.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfaceSendQueueRoomUpdateListenerMethod0 : Callback {
    fun callback(`uniffiHandle`: Long, `roomId`: RustBuffer.ByValue, `update`: RustBuffer.ByValue, `uniffiOutReturn`: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
