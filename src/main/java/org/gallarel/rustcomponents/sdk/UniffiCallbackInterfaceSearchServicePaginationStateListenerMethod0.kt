/*
 * The state comes in the uniffi.matrix_sdk_ui RustBuffer class, the same class that
 * searchservice_pagination_state returns in UniffiLib.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfaceSearchServicePaginationStateListenerMethod0 : Callback {
    fun callback(`uniffiHandle`: Long, `state`: uniffi.matrix_sdk_ui.RustBuffer.ByValue, `uniffiOutReturn`: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
