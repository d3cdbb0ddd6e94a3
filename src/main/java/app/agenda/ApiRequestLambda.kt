package app.agenda

import app.api.model.AccountApi
import app.api.model.GrantedBrandMarks
import app.api.model.OrderPolicy
import app.api.model.Queue2
import app.api.model.SeatList

/** Runs one of several API requests, chosen by [caseIndex], against the given endpoint. */
class ApiRequestLambda(
    private val caseIndex: Int,
) {
    /**
     * Any caseIndex outside 0..28, negative included, falls to the else branch and sends the GET
     * to v1/me/business/queue. Several indices repeat the same call, so the index alone does not
     * identify a distinct request.
     */
    suspend operator fun invoke(api: AccountApi, endpoint: String): Any? = when (caseIndex) {
        0 -> api.getAgenda(from = endpoint)
        1 -> api.getAgenda(from = endpoint)
        2 -> api.getAgenda(from = endpoint)
        3 -> api.getAgenda(from = endpoint)
        4 -> api.fetchFromEndpoint(endpoint)
        5 -> api.executeRequest("GET", listOf("v1", "me", "brand-marks", "granted"), authToken = endpoint, deserializer = GrantedBrandMarks.serializer())
        // The endpoint string is passed through unchanged, here as a business id.
        6 -> api.getBusiness(businessId = endpoint)
        7 -> api.getBookings(from = endpoint)
        8 -> api.fetchQuoteRequests(endpoint)
        9 -> api.fetchQueuePlaces(endpoint)
        10 -> api.fetchBookings(endpoint)
        11 -> api.getAgenda(from = endpoint)
        12 -> api.getBookings(from = endpoint)
        13 -> api.getCatalog(from = endpoint)
        14 -> api.fetchQuoteRequests(endpoint)
        15 -> api.fetchBookings(endpoint)
        16 -> api.fetchMyQuotes(endpoint)
        17 -> api.fetchQueuePlaces(endpoint)
        18 -> api.getBookings(from = endpoint)
        19 -> api.getCatalog(from = endpoint)
        20 -> api.getAgenda(from = endpoint)
        21 -> api.listSeats(viewer = endpoint)
        // This is the only POST here, and its response is decoded as a SeatList.
        22 -> api.executeRequest("POST", listOf("v1", "me", "business", "seats", "leave"), authToken = endpoint, deserializer = SeatList.serializer())
        23 -> api.listSeats(viewer = endpoint)
        24 -> api.fetchMyOrders(endpoint)
        25 -> api.executeRequest("GET", listOf("v1", "me", "business", "orders", "policy"), authToken = endpoint, deserializer = OrderPolicy.serializer())
        26 -> api.getCatalog(from = endpoint)
        27 -> {
            api.callNextInQueue(queueId = endpoint)
            // The result of callNextInQueue is dropped, so this case always yields Unit.
            Unit
        }
        28 -> api.fetchBusinessQueuePlaces(endpoint)
        else -> api.executeRequest("GET", listOf("v1", "me", "business", "queue"), authToken = endpoint, deserializer = Queue2.serializer())
    }
}
