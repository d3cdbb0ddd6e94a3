/*
 * Runs one of several account API requests, chosen by a numeric case, as a suspend function that
 * takes the client and an access token. A caller builds an instance with a case index and up to
 * two captured values, then invokes it. `invoke` casts those values to the types its case expects
 * and forwards them to `client.executeRequest` or to the `updateAgendaSettings`,
 * `updateAvailability` and `uploadItemPhoto` helpers. Some cases return the decoded response and
 * others discard it and return Unit.
 */
package app.agenda

import app.api.model.AccountApi
import app.api.model.BipeRefuseReason
import app.api.model.CommerceLine
import app.api.updateAgendaSettings
import app.api.updateAvailability
import app.api.uploadItemPhoto
import app.api.model.BipeAgenda
import app.api.model.BipeAgendaState
import app.api.model.BipeAvailability
import app.api.model.BipeBooking
import app.api.model.BipeBusinessTool
import app.api.model.BipeBusinessTools
import app.api.model.BipeBusyImport
import app.api.model.BipeCatalogItem
import app.api.model.BipeOrder
import app.api.model.BipeQueuePlace
import app.api.model.BipeQuote
import app.api.model.BipeQuoteLink
import app.api.model.BipeQuoteVersionInput
import app.api.model.BipeSeat
import app.api.model.BipeSeatDevice
import app.api.model.OrderRefusal
import app.api.model.QueuePosition
import app.api.model.QueueSegment
import app.api.model.QuoteDecline
import app.api.model.QuoteLinkBody
import app.api.model.SeatDeviceAssign
import app.api.model.SeatList
import app.api.model.SeatName
import app.api.model.ToolChange
import androidx.compose.runtime.MutableState

/**
 * Suspend lambda shared by several API calls. [caseIndex] selects the request; [arg0] and [arg1]
 * hold the values it captured. Invoked with the API client and the access token.
 */
class ApiCallCoroutine(private val caseIndex: Int, private val arg0: Any? = null, private val arg1: Any? = null) :
    suspend (AccountApi, String) -> Any? {
    /**
     * The result is typed Any?, so callers must cast it to the type their case decodes. If a
     * captured value does not match its case's cast, including a defaulted null, the call fails
     * with an exception before any request is made.
     */
    override suspend fun invoke(
        client: AccountApi,
        accessToken: String
    ): Any? = when (caseIndex) {
        // confirm a booking; returns the updated BipeBooking
        0 -> {
            // Here arg0 is a view model, and its `route` fills the business segment of the path.
            val r = arg0 as BookingViewModel
            val b = arg1 as BipeBooking
            client.executeRequest(
                "POST",
                listOf("v1", "businesses", r.route, "agenda", "bookings", b.id, "confirm"),
                null, accessToken, BipeBooking.serializer()
            )
        }
        // Deletes a busy import from an agenda. It passes a null serializer with type Unit, and
        // the branch yields Unit explicitly.
        1 -> {
            val a = arg0 as BipeAgenda
            val f = arg1 as BipeBusyImport
            client.executeRequest<Unit>(
                "DELETE",
                listOf("v1", "me", "business", "agenda", "agendas", a.id, "busy-imports", f.id),
                null, accessToken, null
            ); Unit
        }
        // Sends the negation of the toggle's current value, so a toggle reading true sends false.
        // The time zone is taken unchanged from the agenda state.
        2 -> { val s = arg0 as BipeAgendaState; updateAgendaSettings(client, !(arg1 as MutableState<Boolean>).value, s.timeZone, accessToken) }
        3 -> updateAvailability(client, arg0 as String, arg1 as ArrayList<BipeAvailability>, accessToken)
        // Unlike the other helpers, this one takes the item id first and the client third.
        4 -> uploadItemPhoto((arg0 as BipeCatalogItem).id, accessToken, client, arg1 as ByteArray)
        // The seat name is trimmed before encoding, so "  Desk 2 " is sent as "Desk 2".
        5 -> client.executeRequest(
            "PATCH",
            listOf("v1", "me", "business", "seats", (arg0 as BipeSeat).id),
            client.encodeBody(SeatName.serializer(), SeatName((arg1 as MutableState<String>).value.trim())),
            accessToken, BipeSeat.serializer()
        )
        // The PUT is keyed by the device id, and the body carries the target seat id. The response
        // decodes to the full seat list rather than a single seat.
        6 -> {
            val dev = arg0 as BipeSeatDevice
            val seat = arg1 as BipeSeat
            client.executeRequest(
                "PUT",
                listOf("v1", "me", "business", "seats", "devices", dev.deviceId),
                client.encodeBody(SeatDeviceAssign.serializer(), SeatDeviceAssign(seat.id)),
                accessToken, SeatList.serializer()
            )
        }
        // Cancels the order under the business route given in arg0. The decoded order is discarded
        // and the branch yields Unit.
        7 -> { val o = arg1 as BipeOrder; client.executeRequest("POST", listOf("v1", "businesses", arg0 as String, "orders", o.id, "cancel"), null, accessToken, BipeOrder.serializer()); Unit }
        8 -> {
            val o = arg0 as BipeOrder
            client.executeRequest(
                "POST", listOf("v1", "me", "business", "orders", o.id, "refuse"),
                client.encodeBody(OrderRefusal.serializer(), OrderRefusal((arg1 as BipeRefuseReason).text)),
                accessToken, BipeOrder.serializer()
            ); Unit
        }
        // Leaves a queue place under a business route and returns the decoded QueuePosition.
        9 -> client.executeRequest("POST", listOf("v1", "businesses", arg0 as String, "queue", "places", (arg1 as QueuePosition).place.id, "leave"), null, accessToken, QueuePosition.serializer())
        // The final path segment comes from the QueueSegment value, so arg1 picks which action is
        // posted. The result is discarded.
        10 -> { val p = arg0 as BipeQueuePlace; client.executeRequest("POST", listOf("v1", "me", "business", "queue", "places", p.id, (arg1 as QueueSegment).value), null, accessToken, BipeQueuePlace.serializer()); Unit }
        // The customer name is trimmed and cut to 40 characters. Each line's total is quantity ×
        // unit price, so 3 × 250 gives 750 cents. A null line name is sent as an empty string.
        11 -> {
            val i = arg0 as BipeQuoteVersionInput
            client.executeRequest(
                "POST", listOf("v1", "me", "business", "quotes", "links"),
                client.encodeBody(
                    QuoteLinkBody.serializer(), QuoteLinkBody(
                        customerName = (arg1 as MutableState<String>).value.trim().take(40), validUntil = i.validUntil, visitServiceId = i.visitServiceId,
                        lines = i.lines.map { CommerceLine(it.itemId, it.name ?: "", it.quantity, it.unitAmountCents, (it.quantity * it.unitAmountCents).toLong()) },
                    )
                ),
                accessToken, BipeQuoteLink.serializer()
            )
        }
        // arg1 supplies both the quote id in the path and its current version in the decline body.
        12 ->
            client.executeRequest(
                "POST",
                listOf("v1", "businesses", arg0 as String, "quotes", (arg1 as BipeQuote).id, "refuse"),
                client.encodeBody(QuoteDecline.Companion.serializer(), QuoteDecline((arg1 as BipeQuote).currentVersion)),
                accessToken, BipeQuote.serializer()
            )
        else -> {
            // Any index other than 0–12, including a negative one, reaches this branch. arg1 is
            // the string sent as the tool change.
            val t = arg0 as BipeBusinessTool
            client.executeRequest(
                "PUT",
                listOf("v1", "me", "business", "tools", t.id),
                client.encodeBody(ToolChange.serializer(), ToolChange(arg1 as String)),
                accessToken, BipeBusinessTools.serializer()
            )
        }
    }
}
