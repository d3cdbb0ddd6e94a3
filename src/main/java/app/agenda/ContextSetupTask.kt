package app.agenda

import android.content.Context

/** Runs the chat bar view model's update for [context]. */
class ContextSetupTask(
    private val chatBar: BusinessChatBar,
    private val context: Context,
) {
    /**
     * Suspends until the view model's update for the stored context returns.
     */
    suspend fun run() {
        chatBar.viewModel.updateBusinessStatus(context)
    }
}
