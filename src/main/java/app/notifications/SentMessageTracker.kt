package app.notifications

import android.content.Context
import app.matrix.AccountSession

/** Keeps, per account, whether one of its own messages was sent in the chat that is open. */
class SentMessageTracker(context: Context) {
    private val prefs = context.getSharedPreferences("sent_messages", Context.MODE_PRIVATE)

    fun update(session: AccountSession, sentSinceOpen: Boolean) {
        prefs.edit().putBoolean(session.userId, sentSinceOpen).apply()
    }
}
