/*
 * Carries an optional quote and request, a customer name and a link flag.
 */
package app.agenda

import app.api.model.Quote
import app.api.model.QuoteRequest

internal data class QuoteDraftTarget(
    val quote: Quote?,
    val request: QuoteRequest?,
    val customerName: String,
    val link: Boolean,
)
