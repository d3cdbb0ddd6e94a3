/*
 * First verification-delegate callback, carrying a details buffer. The delegate's other callbacks
 * are numbered one to six.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod0 : Callback {
    fun callback(`uniffiHandle`: Long, `details`: RustBuffer.ByValue, `uniffiOutReturn`: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
