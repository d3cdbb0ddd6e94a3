/*
 * On dispose, clears the call manager's lastTarget only while it still points at this listener, so
 * a newer listener set since then stays registered.
 */
package app.agenda

import androidx.compose.runtime.DisposableEffectResult
import app.dalbera.model.BipeNotificationTarget
import chat.bipe.app.BipeApplication

internal class ListenerDisposable(
    private val application: BipeApplication,
    private val listener: BipeNotificationTarget,
    private val kind: Int,
) : DisposableEffectResult {
    override fun dispose() {
        if (application.callManager.lastTarget == listener) {
            application.callManager.lastTarget = null
        }
    }
}
