/*
 * A callback that writes each string it receives into the held Compose state.
 */
package app.timeline

import androidx.compose.runtime.MutableState

class StateSetter(
    private val target: MutableState<String>,
    private val mode: Int,
) : (String) -> Unit {
    override fun invoke(it: String) {
        target.value = it
    }
}
