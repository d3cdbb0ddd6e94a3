/*
 * JNA callback that carries a listener handle and the decliner's user id as a RustBuffer.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfaceCallDeclineListenerMethod0 : Callback {
    fun callback(`uniffiHandle`: Long, `declinerUserId`: RustBuffer.ByValue, `uniffiOutReturn`: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
