package app.actions

import androidx.compose.runtime.MutableState

/** The state writers of the screens' rows (ScreenContentLambda): kind 23, the gallery row, opens what [state] shows. */
class StateActions(private val state: MutableState<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as MutableState<Boolean>).value = true
    }
}

/** A switch's change written into [state] (kind 15: the problem report's logs switch). */
class StateSetters(private val state: MutableState<*>, private val kind: Int) : (Boolean) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(checked: Boolean) {
        (state as MutableState<Boolean>).value = checked
    }
}
