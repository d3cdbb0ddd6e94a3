package app.people

import androidx.compose.runtime.MutableState

/** Flips the flag in [state] (kind 20: a long text's more/less). */
class ToggleAction(private val state: MutableState<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val flag = state as MutableState<Boolean>
        flag.value = !flag.value
    }
}
