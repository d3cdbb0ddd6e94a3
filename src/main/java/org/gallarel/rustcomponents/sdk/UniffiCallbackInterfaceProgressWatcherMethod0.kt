/*
 * JNA callback that passes a serialized progress value to the watcher registered under
 * uniffiHandle.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfaceProgressWatcherMethod0 : Callback {
    fun callback(`uniffiHandle`: Long, `progress`: RustBuffer.ByValue, `uniffiOutReturn`: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
