/*
 * Forwards each list of typing user ids to a channel. trySend never suspends, so a list the
 * channel can't take is not delivered.
 */
package app.timeline

import kotlinx.coroutines.channels.SendChannel
import org.gallarel.rustcomponents.sdk.TypingNotificationsListener

class TypingListener(private val handler: SendChannel<List<String>>) : TypingNotificationsListener {
    override fun call(typingUserIds: List<String>) {
        handler.trySend(typingUserIds)
    }
}
