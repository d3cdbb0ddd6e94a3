/*
 * The pagination state is typed with the uniffi.matrix_sdk_ui RustBuffer class, like the thread
 * list and search pagination callbacks.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfaceSpaceRoomListPaginationStateListenerMethod0 : Callback {
    fun callback(`uniffiHandle`: Long, `paginationState`: uniffi.matrix_sdk_ui.RustBuffer.ByValue, `uniffiOutReturn`: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
