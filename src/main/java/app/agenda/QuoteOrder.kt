package app.agenda

import app.api.model.Quote

/**
 * Wraps one quote so it can be listed wherever an AgendaOrder is expected.
 */
data class QuoteOrder(
    val quote: Quote
) : AgendaOrder
