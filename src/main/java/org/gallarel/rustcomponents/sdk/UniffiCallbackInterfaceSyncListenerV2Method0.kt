/*
 * JNA callback that passes a serialized sync response to the listener registered under
 * uniffiHandle.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfaceSyncListenerV2Method0 : Callback {
    fun callback(`uniffiHandle`: Long, `response`: RustBuffer.ByValue, `uniffiOutReturn`: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
