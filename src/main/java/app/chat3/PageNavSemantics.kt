/*
 * Sets the screen-reader custom actions for one page of a paged list: previous unless at the first
 * page, next unless at the last. Each action wraps a CounterAction holding the callback, summary,
 * position and direction 0 or 1.
 */
package app.chat3

import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.customActions

/**
 * Exposes page navigation actions for screen readers.
 */
class PageNavSemantics(
    val position: Int,
    val previousLabel: String,
    val pages: List<Any?>,
    val nextLabel: String,
    val onNavigate: (String, Int) -> Unit,
    val summary: ChatSummary,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        val actions = buildList {
            if (position > 0) {
                add(CustomAccessibilityAction(previousLabel, CounterAction(onNavigate, summary, position, 0) as () -> Boolean))
            }
            // With one page or an empty list, neither branch adds anything and the actions list
            // stays empty.
            if (position < pages.size - 1) {
                add(CustomAccessibilityAction(nextLabel, CounterAction(onNavigate, summary, position, 1) as () -> Boolean))
            }
        }
        receiver.customActions = actions
    }
}
