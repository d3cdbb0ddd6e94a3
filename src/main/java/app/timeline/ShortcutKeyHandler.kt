package app.timeline

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class ShortcutKeyHandler(val action: () -> Any?, val enabled: Boolean) : (Any?) -> Any {
    override fun invoke(it: Any?): Any {
        val keyEvent = (it as KeyEvent).nativeKeyEvent
        val device = keyEvent.device
        // Only keys from a non-virtual device without Shift count. They are consumed even when
        // action is disabled.
        if (device != null && !device.isVirtual && !keyEvent.isShiftPressed &&
            (Key(keyEvent.keyCode) == Key.Enter || Key(keyEvent.keyCode) == Key.NumPadEnter)
        ) {
            // The action runs on the key's press (not its release), and only when enabled is true.
            if (it.type == KeyEventType.KeyDown && enabled) {
                action.invoke()
            }
            return true
        }
        return false
    }
}
