/*
 * JNA callback that gives the profile listener behind uniffiHandle one serialized profile buffer.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfaceProfileListenerMethod0 : Callback {
    fun callback(`uniffiHandle`: Long, `profile`: RustBuffer.ByValue, `uniffiOutReturn`: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
