package app.preferences

import androidx.compose.runtime.MutableState

/**
 * A state's small change that a screen's button makes: kinds 11, 12 and 13 take the last digit off a
 * typed PIN, kind 17 clears a dialog's pending value, kinds 10 and 19 open (a dialog, a menu) and 9
 * and 20 close.
 */
class StateToggle(private val state: MutableState<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val value = state as MutableState<Any?>
        value.value = when (kind) {
            17 -> null
            10, 19 -> true
            9, 20 -> false
            else -> (value.value as String).dropLast(1)
        }
    }
}
