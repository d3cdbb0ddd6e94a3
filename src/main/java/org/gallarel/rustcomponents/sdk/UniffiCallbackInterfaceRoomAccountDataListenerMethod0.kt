/*
 * JNA callback with two buffers, the event first and then the room id, for one listener handle.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfaceRoomAccountDataListenerMethod0 : Callback {
    fun callback(`uniffiHandle`: Long, `event`: RustBuffer.ByValue, `roomId`: RustBuffer.ByValue, `uniffiOutReturn`: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
