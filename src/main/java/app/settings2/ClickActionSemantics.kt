package app.settings2

import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.customActions
import app.a11y.ActionInvoker

/**
 * The first commit's ClickAction kind 1 alone (app/settings2/ClickAction.kt, out: its dismissal kinds
 * read names that no file holds): a semantics block that gives the node one custom accessibility
 * action, labelled [itemId], that runs [action] (people.ScreenLambda kind 4's switch of account).
 * This file goes when ClickAction.kt comes in.
 */
class ClickAction(private val itemId: String, private val action: () -> Unit, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            1 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.customActions = listOf(CustomAccessibilityAction(itemId, ActionInvoker(2, action)))
            }
        }
    }
}
