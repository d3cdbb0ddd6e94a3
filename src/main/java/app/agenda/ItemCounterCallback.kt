/*
 * Handles an item id: case 0 forwards a ServiceBook event to the tracker, while other cases
 * increment that id's count in tracker.quantities and then report QuantityChanged.
 */
package app.agenda

class ItemCounterCallback(
    val tracker: BusinessChatBar,
    val caseIndex: Int,
) : Function1<String, Unit> {
    override fun invoke(itemId: String) {
        when (caseIndex) {
            0 -> tracker.onEvent(ServiceBook(itemId))
            else -> {
                val counts = tracker.quantities
                // A missing id counts from 0, so its first call stores 1.
                val current = counts[itemId] ?: 0
                val next = current + 1
                // quantities are capped at 999
                counts[itemId] = if (next > 999) 999 else next
                tracker.onEvent(QuantityChanged)
            }
        }
    }
}
