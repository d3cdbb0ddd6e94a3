/*
 * Native entry behind UnableToDecryptDelegate.onUtd. The info record arrives serialized in a
 * RustBuffer.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfaceUnableToDecryptDelegateMethod0 : Callback {
    fun callback(`uniffiHandle`: Long, `info`: RustBuffer.ByValue, `uniffiOutReturn`: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
