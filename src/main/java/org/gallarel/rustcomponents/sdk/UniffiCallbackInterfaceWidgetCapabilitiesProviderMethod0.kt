/*
 * Gets the requested capabilities as a buffer and writes its answer into the RustBuffer
 * out-return.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfaceWidgetCapabilitiesProviderMethod0 : Callback {
    fun callback(`uniffiHandle`: Long, `capabilities`: RustBuffer.ByValue, `uniffiOutReturn`: RustBuffer, uniffiCallStatus: UniffiRustCallStatus)
}
