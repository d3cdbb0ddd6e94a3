/*
 * JNA callback that carries serialized join requests to the knock-requests listener with this
 * handle.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfaceKnockRequestsListenerMethod0 : Callback {
    fun callback(`uniffiHandle`: Long, `joinRequests`: RustBuffer.ByValue, `uniffiOutReturn`: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
