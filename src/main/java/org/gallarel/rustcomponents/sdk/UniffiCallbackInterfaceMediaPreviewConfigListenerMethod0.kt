/*
 * JNA callback that delivers a serialized media preview config to the listener that uniffiHandle
 * names.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfaceMediaPreviewConfigListenerMethod0 : Callback {
    fun callback(`uniffiHandle`: Long, `mediaPreviewConfig`: RustBuffer.ByValue, `uniffiOutReturn`: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
