/*
 * Receives certificates and a hostname as two buffers, in that order. Its out-return is a Pointer,
 * not a RustBuffer.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfaceRawX509VerifierMethod0 : Callback {
    fun callback(`uniffiHandle`: Long, `certificates`: RustBuffer.ByValue, `hostname`: RustBuffer.ByValue, `uniffiOutReturn`: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
