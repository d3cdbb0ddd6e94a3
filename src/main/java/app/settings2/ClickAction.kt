/*
 * Turns an item id and an action into one of four callbacks chosen by kind: two set accessibility
 * actions and two handle dismissals.
 */
package app.settings2

import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.customActions
import app.a11y.ActionInvoker
import app.promo.Dismissals
import app.promo.Dismissed
import app.social.Requests
import kotlinx.coroutines.flow.update

class ClickAction(private val itemId: String, private val action: () -> Unit, private val kind: Int) : (Any?) -> Unit {

	/**
	 * The two-argument form selects the Boolean branch, kind 3.
	 */
	constructor(itemId: String, action: () -> Unit) : this(itemId, action, 3)

	override fun invoke(arg: Any?) {
		when (kind) {
			0 -> {
				val receiver = arg as SemanticsPropertyReceiver
				// Assigning replaces any existing custom actions with this single one, labelled by
				// itemId.
				receiver.customActions = listOf(CustomAccessibilityAction(itemId, ActionInvoker(1, action)))
			}

			1 -> {
				val receiver = arg as SemanticsPropertyReceiver
				receiver.customActions = listOf(CustomAccessibilityAction(itemId, ActionInvoker(2, action)))
			}

			2 -> {
				// The dismissal comes first, so it still takes effect if the action throws.
				Requests.dismiss(itemId)
				action()
			}

			else -> {
				// If the argument is true, the action runs. If it is false, a dismissal is stored
				// under itemId, replacing any earlier entry for that id.
				if (arg as Boolean) {
					action()
				} else {
					Dismissals.dismissed.update { it + (itemId to Dismissed) }
				}
			}
		}
	}
}
