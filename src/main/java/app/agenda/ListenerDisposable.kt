package app.agenda

import androidx.compose.runtime.DisposableEffectResult
import app.dalbera.model.BipeNotificationTarget
import chat.bipe.app.BipeApplication

internal class ListenerDisposable(
    private val kind: Int,
    private val application: BipeApplication,
    private val listener: BipeNotificationTarget,
) : DisposableEffectResult {
    override fun dispose() {
        // Clears the target only if this listener still holds it, so a target set later by another
        // listener survives.
        if (application.getCallManager().activeNotificationTarget == listener) {
            application.getCallManager().activeNotificationTarget = null
        }
    }
}
