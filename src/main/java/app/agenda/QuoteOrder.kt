package app.agenda

import app.api.model.Quote

/**
 * Wraps one quote so it can be listed wherever a chat-bar sheet is expected.
 */
data class QuoteOrder(
    val quote: Quote
) : ConfigureRulesContinuation
