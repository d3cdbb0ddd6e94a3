/*
 * JNA callback that hands serialized live locations to the listener registered under uniffiHandle.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfaceLiveLocationsListenerMethod0 : Callback {
    fun callback(`uniffiHandle`: Long, `liveLocations`: RustBuffer.ByValue, `uniffiOutReturn`: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
