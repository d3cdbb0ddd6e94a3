/*
 * Native entry behind TimelineListener.onUpdate: the list of diffs arrives serialized in one
 * RustBuffer.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfaceTimelineListenerMethod0 : Callback {
    fun callback(`uniffiHandle`: Long, `diff`: RustBuffer.ByValue, `uniffiOutReturn`: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
