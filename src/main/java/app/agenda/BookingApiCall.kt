/*
 * Wraps the agenda, order and quote endpoints as suspend calls on AccountApi. Each method builds a
 * path, encodes a serialized body and sends it through executeRequest with the caller's access
 * token. The reply is decoded with the given deserializer, or not read at all when none is given.
 * Paths under me/business act on the caller's own business, while paths under businesses name one
 * by id. The methods share no state beyond their arguments.
 */
package app.agenda

import androidx.compose.runtime.MutableState
import app.api.model.AccountApi
import app.api.model.AgendaBlock
import app.api.model.BipeAgenda
import app.api.model.BipeAgendaInput
import app.api.model.BipeBooking
import app.api.model.BipeBookingCustomer
import app.api.model.BipeCatalogItem
import app.api.model.BipeOrder
import app.api.model.BipeOrderLineInput
import app.api.model.BipeQuote
import app.api.model.BipeQuoteVersionInput
import app.api.model.BookingMove
import app.api.model.OrderInput
import app.api.model.OwnerOrderInput
import app.api.model.QuoteAcceptOrder
import app.api.model.QuoteRequest
import java.time.Instant

object BookingApiCall {

    /**
     * Posts a move of sel.booking to agendaId on localDate. The returned booking is decoded but
     * not handed back, so callers must reload to see the change.
     */
    suspend fun moveBooking(api: AccountApi, accessToken: String, agendaId: String, localDate: String, sel: BookingView) {
        api.executeRequest(
            method = "POST",
            pathSegments = listOf("v1", "me", "business", "agenda", "bookings", sel.booking.id, "move"),
            body = api.encodeBody(BookingMove.serializer(), BookingMove(agendaId, localDate)),
            authToken = accessToken,
            deserializer = BipeBooking.serializer()
        )
    }

    /**
     * Blocks the span from..until on the agendas whose ids come from vm.buildMemberNames(). Both
     * instants are sent as ISO-8601 text, and no reply body is read.
     */
    internal suspend fun blockAgendas(api: AccountApi, accessToken: String, vm: AgendaViewModel, from: Instant, until: Instant) {
        val members = vm.buildMemberNames()
        api.executeRequest<Unit>(
            method = "POST",
            pathSegments = listOf("v1", "me", "business", "agenda", "blocks"),
            body = api.encodeBody(AgendaBlock.serializer(), AgendaBlock(agendaIds = members, start = from.toString(), end = until.toString())),
            authToken = accessToken,
            deserializer = null
        )
    }

    /**
     * Resends the agenda's existing sort and active values, so only the name changes. Surrounding
     * whitespace is trimmed, so " Front desk " is sent as "Front desk".
     */
    suspend fun updateAgenda(api: AccountApi, accessToken: String, agendaId: String, newName: String, agenda: BipeAgenda): BipeAgenda = api.executeRequest(
        method = "PUT",
        pathSegments = listOf("v1", "me", "business", "agenda", "agendas", agendaId),
        body = api.encodeBody(BipeAgendaInput.serializer(), BipeAgendaInput(sort = agenda.sort, name = newName.trim(), active = agenda.active)),
        authToken = accessToken,
        deserializer = BipeAgenda.serializer()
    )

    /**
     * Each (item, quantity) pair becomes one order line keyed by the item's id, so (coffee, 2)
     * gives a line of coffee's id and 2. time.value is read once, when the body is built.
     */
    suspend fun createOrder(api: AccountApi, accessToken: String, businessId: String, items: ArrayList<Pair<BipeCatalogItem, Int>>, time: MutableState<String>): BipeOrder = api.executeRequest(
        method = "POST",
        pathSegments = listOf("v1", "businesses", businessId, "orders"),
        body = api.encodeBody(OrderInput.serializer(), OrderInput(lines = items.map { BipeOrderLineInput(it.first.id, it.second) }, fulfilment = time.value)),
        authToken = accessToken,
        deserializer = BipeOrder.serializer()
    )

    /**
     * Uses the same line mapping as createOrder, but posts to the caller's own business with the
     * given customer included in the body.
     */
    suspend fun ownerOrder(api: AccountApi, accessToken: String, items: ArrayList<Pair<BipeCatalogItem, Int>>, user: BipeBookingCustomer, time: MutableState<String>): BipeOrder {
        val lines = items.map { BipeOrderLineInput(it.first.id, it.second) }
        return api.executeRequest(
            method = "POST",
            pathSegments = listOf("v1", "me", "business", "orders"),
            body = api.encodeBody(OwnerOrderInput.serializer(), OwnerOrderInput(ArrayList(lines), time.value, user)),
            authToken = accessToken,
            deserializer = BipeOrder.serializer()
        )
    }

    /**
     * Acceptance is tied to q.currentVersion as held by the caller, and the updated quote is
     * returned.
     */
    suspend fun acceptQuote(api: AccountApi, accessToken: String, businessId: String, q: BipeQuote, time: MutableState<String>): BipeQuote = api.executeRequest(
        method = "POST",
        pathSegments = listOf("v1", "businesses", businessId, "quotes", q.id, "accept"),
        body = api.encodeBody(QuoteAcceptOrder.serializer(), QuoteAcceptOrder(q.currentVersion, time.value)),
        authToken = accessToken,
        deserializer = BipeQuote.serializer()
    )

    /**
     * When q is set, this adds a version to that quote. Otherwise it creates a quote for request
     * r. At least one of q and r must be non-null, because r!! throws when both are null.
     */
    suspend fun submitQuoteVersion(api: AccountApi, accessToken: String, q: BipeQuote?, body: BipeQuoteVersionInput, r: QuoteRequest?): BipeQuote = if (q != null)
        api.executeRequest(
            method = "POST",
            pathSegments = listOf("v1", "me", "business", "quotes", q.id, "versions"),
            body = api.encodeBody(BipeQuoteVersionInput.serializer(), body),
            authToken = accessToken,
            deserializer = BipeQuote.serializer()
        )
    else
        api.executeRequest(
            method = "POST",
            pathSegments = listOf("v1", "me", "business", "quotes", "requests", r!!.id, "quote"),
            body = api.encodeBody(BipeQuoteVersionInput.serializer(), body),
            authToken = accessToken,
            deserializer = BipeQuote.serializer()
        )
}
