package app.agenda

import app.api.model.BipeQuote
import app.api.model.QuoteRequest

/**
 * Either field may be null; both are carried together as one chat-bar sheet.
 */
data class QuoteBuild(
    val quote: BipeQuote?,
    val request: QuoteRequest?,
) : ConfigureRulesContinuation
