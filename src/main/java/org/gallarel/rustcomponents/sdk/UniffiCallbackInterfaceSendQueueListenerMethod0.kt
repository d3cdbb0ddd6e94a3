/*
 * JNA callback with two buffers, a room id and then an error, for one send-queue listener.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfaceSendQueueListenerMethod0 : Callback {
    fun callback(`uniffiHandle`: Long, `roomId`: RustBuffer.ByValue, `error`: RustBuffer.ByValue, `uniffiOutReturn`: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
