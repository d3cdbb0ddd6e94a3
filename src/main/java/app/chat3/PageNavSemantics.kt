package app.chat3

import d4.d_2
import d4.m_2
import d4.y_2

/**
 * Exposes page navigation actions for screen readers.
 */
class PageNavSemantics(
    val position: Int,
    val previousLabel: String,
    val pages: List<Any?>,
    val nextLabel: String,
    val onNavigate: xe.e_2,
    val summary: ChatSummary,
) : Function1<m_2, Unit> {
    override fun invoke(receiver: m_2) {
        val actions = buildList {
            // With position 0 of 3 pages, only the next action is offered.
            if (position > 0) {
                add(d_2(previousLabel, CounterAction(onNavigate, summary, position, 0)))
            }
            // An empty or one-page list produces no actions.
            if (position < pages.size - 1) {
                add(d_2(nextLabel, CounterAction(onNavigate, summary, position, 1)))
            }
        }
        y_2.d(receiver, actions)
    }
}
