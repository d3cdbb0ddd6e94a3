/*
 * A callback whose behavior is chosen by kind. Kinds 0 and 1 give a semantics receiver a single
 * custom accessibility action labeled with tag; the action runs a StateAction on the loading state
 * and reports handled. Any other kind casts its value to a list, shows tag as a toast and clears
 * loading.
 */
package app.timeline

import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.customActions
import app.appearance.Toaster
import app.poll.StateAction

internal class SemanticsUpdater(
    private val tag: String,
    private val loading: MutableState<Boolean>,
    private val kind: Int,
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val receiver = value as SemanticsPropertyReceiver
                receiver.customActions = listOf(CustomAccessibilityAction(tag) { StateAction(loading, 26).invoke(); true })
            }

            1 -> {
                val receiver = value as SemanticsPropertyReceiver
                receiver.customActions = listOf(CustomAccessibilityAction(tag) { StateAction(loading, 24).invoke(); true })
            }

            else -> {
                value as List<*>
                Toaster.showToast(tag)
                loading.value = false
            }
        }
    }
}
