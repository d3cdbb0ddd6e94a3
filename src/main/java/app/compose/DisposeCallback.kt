package app.compose

import androidx.compose.runtime.DisposableEffectResult

/**
 * The result of an effect that registered nothing, so disposing it undoes nothing: kind 1 below API
 * 34, kind 2 without a UiModeManager (SettingsCallbackHandler).
 */
class DisposeCallback(private val kind: Int) : DisposableEffectResult {
    override fun dispose() {}
}
