/*
 * JNA callback that hands serialized result updates to the search results listener under
 * uniffiHandle.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfaceSearchServiceResultsListenerMethod0 : Callback {
    fun callback(`uniffiHandle`: Long, `updates`: RustBuffer.ByValue, `uniffiOutReturn`: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
