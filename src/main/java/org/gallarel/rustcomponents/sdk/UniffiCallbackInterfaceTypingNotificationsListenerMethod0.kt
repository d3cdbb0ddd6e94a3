/*
 * Native entry behind TypingNotificationsListener.call: the typing user ids arrive in one
 * serialized RustBuffer per call.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfaceTypingNotificationsListenerMethod0 : Callback {
    fun callback(`uniffiHandle`: Long, `typingUserIds`: RustBuffer.ByValue, `uniffiOutReturn`: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
