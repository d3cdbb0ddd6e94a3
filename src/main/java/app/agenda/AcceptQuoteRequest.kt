/*
 * Sends a POST to the business's quote accept path, carrying the quote's current version and the
 * chosen agenda, service and start time as the booking slot.
 */
package app.agenda

import app.api.model.BusinessApi
import app.api.model.Quote
import app.api.model.QuoteAcceptBooking
import app.api.model.QuoteBookingSlot

/** Accepts a quote and books the chosen slot through the business API. */
class AcceptQuoteRequest(
    private val businessId: String,
    private val quote: Quote,
    private val agendaId: String,
    private val serviceId: String,
    private val startsAt: String,
) {
    /**
     * The caller supplies the token; the reply is read with Quote.serializer() but invoke returns
     * nothing.
     */
    suspend operator fun invoke(api: BusinessApi, token: String) {
        // The path is v1/businesses/{businessId}/quotes/{quote.id}/accept, and version is whatever
        // quote.currentVersion held when this request was built.
        api.executeRequest(
            "POST",
            listOf("v1", "businesses", businessId, "quotes", quote.id, "accept"),
            BusinessApi.encodeBody(
                QuoteAcceptBooking.serializer(),
                QuoteAcceptBooking(
                    version = quote.currentVersion,
                    booking = QuoteBookingSlot(
                        agendaId = agendaId,
                        serviceId = serviceId,
                        start = startsAt,
                    ),
                ),
            ),
            token,
            Quote.serializer(),
        )
    }
}
