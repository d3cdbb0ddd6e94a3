/*
 * First client-delegate callback. Its soft-logout flag arrives as a Byte, the width Boolean takes
 * at this boundary.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfaceClientDelegateMethod0 : Callback {
    fun callback(`uniffiHandle`: Long, `isSoftLogout`: Byte, `uniffiOutReturn`: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
