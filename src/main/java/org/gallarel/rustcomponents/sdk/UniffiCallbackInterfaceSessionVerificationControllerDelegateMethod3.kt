/*
 * Verification-delegate callback carrying a data buffer. Besides Method0, it is the only one of
 * the seven with a payload.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod3 : Callback {
    fun callback(`uniffiHandle`: Long, `data`: RustBuffer.ByValue, `uniffiOutReturn`: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
