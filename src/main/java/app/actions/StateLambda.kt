package app.actions

import androidx.compose.runtime.MutableState

/**
 * Clicks over one state holder that R8 merged into one class, [kind] picking the click: 13 turns a
 * shown/hidden flag over (the public profile card's details, people.ScreenLambda kind 0).
 */
class StateLambda(private val state: MutableState<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            13 -> (state as MutableState<Boolean>).value = !state.value
        }
    }
}
