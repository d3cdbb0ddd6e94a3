package app.preferences

import androidx.compose.runtime.MutableState

/** A state's small change that a screen's button makes: kinds 12 and 13 take the last digit off a typed PIN, kind 17 clears a dialog's pending value. */
class StateToggle(private val state: MutableState<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val value = state as MutableState<Any?>
        value.value = if (kind == 17) null else (value.value as String).dropLast(1)
    }
}
