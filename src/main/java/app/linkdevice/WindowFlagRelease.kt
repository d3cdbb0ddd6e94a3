package app.linkdevice

import android.view.Window
import androidx.compose.runtime.DisposableEffectResult

/**
 * What UiActionCallback's keep-the-screen-on effect (its last kind) hands back: when the effect
 * leaves, kind 0 clears FLAG_KEEP_SCREEN_ON (128) from [window] again; a null window (the context
 * is no Activity) does nothing.
 */
class WindowFlagRelease(private val kind: Int, private val window: Window?) : DisposableEffectResult {
    override fun dispose() {
        if (kind == 0) window?.clearFlags(128)
    }
}
