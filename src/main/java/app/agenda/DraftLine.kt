package app.agenda

/**
 * Quantity stays raw text: " 2,5 " gives 2.5, while "0" or "abc" gives null.
 */
data class DraftLine(
    val itemId: String?,
    val name: String,
    val quantity: String,
    val unitPrice: String?,
) {
    // Accepts either decimal separator; only quantities in (0, 100000] count.
    fun quantityValue(): Double? =
        quantity
            .trim()
            .replace(',', '.')
            .toDoubleOrNull()
            ?.takeIf { it > 0.0 && it <= 100000.0 && !it.isNaN() }
}

/** A line of an order being made: a catalogue item and how many (SendOrderFunction, OrderFlowCoroutine's order). */
typealias OrderItemDraft = Pair<app.api.model.BipeCatalogItem, Int>
