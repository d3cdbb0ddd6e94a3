package app.preferences

import androidx.compose.runtime.MutableState

/** A state's small change that a screen's button makes: kinds 12 and 13 take the last digit off a typed PIN. */
class StateToggle(private val state: MutableState<String>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        state.value = state.value.dropLast(1)
    }
}
