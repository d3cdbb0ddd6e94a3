package app.agenda

import android.content.Context

/** Runs the chat bar presenter's update for [context]. */
class ContextSetupTask(
    private val chatBar: ContextChatBar,
    private val context: Context,
) {
    /**
     * Suspends until the presenter's update for the stored context returns.
     */
    suspend fun run() {
        chatBar.presenter.update(context)
    }
}
