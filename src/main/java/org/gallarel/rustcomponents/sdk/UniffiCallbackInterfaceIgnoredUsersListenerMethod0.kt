/*
 * JNA callback that delivers the serialized list of ignored user ids to one listener handle.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfaceIgnoredUsersListenerMethod0 : Callback {
    fun callback(`uniffiHandle`: Long, `ignoredUserIds`: RustBuffer.ByValue, `uniffiOutReturn`: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
