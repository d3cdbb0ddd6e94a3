/*
 * Applies one settings toggle through SettingsModel, selected by mode: mode 0 sets the assistant
 * flag and any other mode sets notifications. A tick haptic plays on the given view only when that
 * call returns true.
 */
package app.settings2

import android.view.View
import app.dalbera.ui.FeedbackType
import app.api.performHaptic

class TickFeedbackCoroutine(
    val controller: SettingsModel,
    val enabled: Boolean,
    val feedbackView: View,
    val mode: Int
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        when (mode) {
            0 -> {
                val ticked = controller.setAssistantEnabled(enabled)
                if (ticked) {
                    performHaptic(feedbackView, FeedbackType.Tick)
                }
            }
            else -> {
                // Any mode other than 0 arrives here, so mode 2, for example, also toggles
                // notifications.
                val ticked = controller.setNotifications(enabled)
                if (ticked) {
                    performHaptic(feedbackView, FeedbackType.Tick)
                }
            }
        }
    }
}
