package app.agenda

import app.api.model.Quote

/** A click that hands the quote to [callback] (kind 0: the business's quote button, CallControls). */
class QuoteCallbackAction(private val kind: Int, private val callback: (Quote) -> Unit, private val quote: Quote) : () -> Unit {
    override fun invoke() = callback(quote)
}
