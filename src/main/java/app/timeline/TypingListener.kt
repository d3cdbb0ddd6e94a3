package app.timeline

import lf.e_2
import org.gallarel.rustcomponents.sdk.TypingNotificationsListener

/**
 * Passes each list of typing user ids straight to handler.
 */
class TypingListener(private val handler: e_2<List<String>>) : TypingNotificationsListener {
    override fun call(typingUserIds: List<String>) {
        handler.r(typingUserIds)
    }
}
