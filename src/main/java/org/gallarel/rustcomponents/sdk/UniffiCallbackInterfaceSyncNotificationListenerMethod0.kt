/*
 * JNA callback with two buffers, the notification first and the room id second, for one listener.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfaceSyncNotificationListenerMethod0 : Callback {
    fun callback(`uniffiHandle`: Long, `notification`: RustBuffer.ByValue, `roomId`: RustBuffer.ByValue, `uniffiOutReturn`: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
