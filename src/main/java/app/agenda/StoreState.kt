/*
 * Holds one immutable snapshot of a store as seen by its owner or a customer. Derived getters turn
 * raw flags and collections into yes-or-no answers about what the store offers, so any change
 * means building a new instance, such as with copy.
 */
package app.agenda

import app.api.model.QueuePosition

/**
 * Every field has a default, so StoreState() is a valid starting value: nothing offered or listed,
 * and every nullable field null.
 */
data class StoreState(
    val isCompany: Boolean = false,
    val handle: String? = null,
    val canBook: Boolean = false,
    val canRequestQuote: Boolean = false,
    val stopped: Boolean? = null,
    val hasCatalog: Boolean = false,
    val bookableServices: Set<Any> = emptySet(),
    val bookings: List<Any> = emptyList(),
    val ownerMode: Boolean = false,
    val businessName: String = "",
    val canOrder: Boolean = false,
    val products: List<Any> = emptyList(),
    val itemNames: Map<Any, Any> = emptyMap(),
    val queueOpen: Boolean = false,
    val orders: List<Any> = emptyList(),
    val quotes: List<app.api.model.BipeQuote> = emptyList(),
    val queuePlace: QueuePosition? = null,
    val quoteRequests: List<Any> = emptyList(),
    val customerName: String = "",
    val businessUserId: String? = null,
) {
    // The names the business chat bar reads.
    val companyName: String? get() = businessName.ifEmpty { null }
    /**
     * Returns the same map as itemNames, not a copy.
     */
    val catalog: Map<Any, Any> get() = itemNames
    /**
     * True once one bookable service exists, whatever canBook says.
     */
    val offersBooking: Boolean get() = bookableServices.isNotEmpty()
    val offersOrders: Boolean get() = canOrder
    /**
     * Needs owner mode and at least one quote request, so a customer always gets false.
     */
    val offersQuotes: Boolean get() = ownerMode && quoteRequests.isNotEmpty()
    val offersQuoteRequests: Boolean get() = canRequestQuote
    val offersQueue: Boolean get() = queueOpen
    /** Whether the user hears from this business; null while that is unknown. */
    val subscribed: Boolean? get() = stopped?.not()

    /**
     * Omits businessUserId, so two states that differ only there print alike but still compare
     * unequal.
     */
    override fun toString(): String =
        "State(isCompany=$isCompany, handle=$handle, canBook=$canBook, canRequestQuote=$canRequestQuote" +
            ", stopped=$stopped, hasCatalog=$hasCatalog, bookableServices=$bookableServices, bookings=$bookings" +
            ", ownerMode=$ownerMode, businessName=$businessName, canOrder=$canOrder, products=$products" +
            ", itemNames=$itemNames, queueOpen=$queueOpen, orders=$orders, quotes=$quotes" +
            ", queuePlace=$queuePlace, quoteRequests=$quoteRequests, customerName=$customerName)"
}
