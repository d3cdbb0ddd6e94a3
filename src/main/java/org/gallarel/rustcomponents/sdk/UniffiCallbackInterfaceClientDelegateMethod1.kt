/*
 * Second client-delegate callback: a task name buffer plus an error buffer typed with the
 * uniffi.matrix_sdk_common RustBuffer class.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfaceClientDelegateMethod1 : Callback {
    fun callback(`uniffiHandle`: Long, `taskName`: RustBuffer.ByValue, `error`: uniffi.matrix_sdk_common.RustBuffer.ByValue, `uniffiOutReturn`: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
