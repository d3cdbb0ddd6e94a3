package app.agenda

import app.api.getAgendas
import app.api.getBusinessCatalog
import app.api.model.BipeBooking

/**
 * The caller's [bookings] as a customer's cards show them (BookingView): each named by its service and
 * its person from its business's public catalogue and agendas, and by the business's name; by start.
 */
internal suspend fun ProfileNameCache.bookingViews(bookings: List<BipeBooking>): List<BookingView> =
    bookings.groupBy { it.businessId }.flatMap { (businessId, list) ->
        val services = runCatching { getBusinessCatalog(accountApi, businessId) }.getOrDefault(emptyList()).associate { it.id to it.name }
        val people = runCatching { getAgendas(accountApi, businessId, null) }.getOrDefault(emptyList()).associate { it.id to it.name }
        val name = displayName(businessId)
        list.map { BookingView(it, businessId, name, services[it.serviceId].orEmpty(), people[it.agendaId], it.customer.name) }
    }.sortedBy { it.startTime }

/** The customer cancels [booking], at its path beside the customer's confirm and move, as a customer's order is cancelled (ApiCallCoroutine kind 7). */
internal suspend fun cancelBooking(api: app.api.model.AccountApi, token: String, booking: BipeBooking): BipeBooking =
    api.executeRequest("POST", listOf("v1", "businesses", booking.businessId, "agenda", "bookings", booking.id, "cancel"), null, token, BipeBooking.serializer())
