/*
 * The status arrives in the uniffi.matrix_sdk RustBuffer class, not this package's, so it must be
 * handled with that class.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfacePaginationStatusListenerMethod0 : Callback {
    fun callback(`uniffiHandle`: Long, `status`: uniffi.matrix_sdk.RustBuffer.ByValue, `uniffiOutReturn`: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
