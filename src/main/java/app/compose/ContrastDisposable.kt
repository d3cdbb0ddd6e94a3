package app.compose

import android.app.UiModeManager
import androidx.compose.runtime.DisposableEffectResult

/** Kind 8: removes the contrast listener that SettingsCallbackHandler added to [manager]. */
class ContrastDisposable(
    private val kind: Int,
    private val manager: UiModeManager,
    private val listener: UiModeManager.ContrastChangeListener,
) : DisposableEffectResult {
    override fun dispose() {
        manager.removeContrastChangeListener(listener)
    }
}
