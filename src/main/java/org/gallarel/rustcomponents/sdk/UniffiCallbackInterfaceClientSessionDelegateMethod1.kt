/*
 * Second session-delegate callback, handed a serialized session. Its out-return is a plain
 * Pointer.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfaceClientSessionDelegateMethod1 : Callback {
    fun callback(`uniffiHandle`: Long, `session`: RustBuffer.ByValue, `uniffiOutReturn`: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
