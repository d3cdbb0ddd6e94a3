/*
 * Receives a list of typing user ids on each call.
 */
package org.gallarel.rustcomponents.sdk

interface TypingNotificationsListener {
    fun `call`(`typingUserIds`: List<String>)

    companion object
}
