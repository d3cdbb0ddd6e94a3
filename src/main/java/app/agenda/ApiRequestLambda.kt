/*
 * Maps an integer case index to one API call, so that one suspend function value of type
 * (AccountApi, String) -> Any? can stand for any of these requests. The index is fixed when the
 * object is built, and each call runs the chosen request with the given api and string and returns
 * its result as Any?.
 */
package app.agenda

import app.api.callNextInQueue
import app.api.fetchBusinessQueuePlaces
import app.api.fetchMyOrders
import app.api.fetchMyQuotes
import app.api.fetchQueuePlaces
import app.api.fetchQuoteRequests
import app.api.getAgenda
import app.api.listSeats
import app.api.getBookings
import app.api.getOwnCatalog
import app.api.model.AccountApi
import app.api.model.GrantedBrandMarks
import app.api.model.OrderPolicy
import app.api.model.Queue2
import app.api.model.SeatList

/** Runs one of several API requests, chosen by [caseIndex], against the given endpoint. */
class ApiRequestLambda(
    private val caseIndex: Int,
) : suspend (AccountApi, String) -> Any? {
    /**
     * Several indexes lead to the same call, so the index picks a call rather than a distinct
     * endpoint: 0, 1, 2, 3, 11 and 20 all run getAgenda.
     */
    override suspend operator fun invoke(api: AccountApi, endpoint: String): Any? = when (caseIndex) {
        0 -> getAgenda(api, endpoint)
        1 -> getAgenda(api, endpoint)
        2 -> getAgenda(api, endpoint)
        3 -> getAgenda(api, endpoint)
        4 -> api.getAccount(endpoint)
        // In the direct executeRequest branches, the string parameter is passed as authToken, and
        // the path segments and serializer fix what is fetched and how it is decoded.
        5 -> api.executeRequest("GET", listOf("v1", "me", "brand-marks", "granted"), authToken = endpoint, deserializer = GrantedBrandMarks.serializer())
        6 -> api.getBusiness(endpoint)
        7 -> getBookings(api, endpoint)
        8 -> fetchQuoteRequests(api, endpoint)
        9 -> fetchQueuePlaces(api, endpoint)
        10 -> getBookings(api, endpoint)
        11 -> getAgenda(api, endpoint)
        12 -> getBookings(api, endpoint)
        13 -> getOwnCatalog(api, endpoint)
        14 -> fetchQuoteRequests(api, endpoint)
        15 -> getBookings(api, endpoint)
        16 -> fetchMyQuotes(api, endpoint)
        17 -> fetchQueuePlaces(api, endpoint)
        18 -> getBookings(api, endpoint)
        19 -> getOwnCatalog(api, endpoint)
        20 -> getAgenda(api, endpoint)
        21 -> listSeats(api, endpoint)
        // Unlike the other direct executeRequest calls, this one issues a POST, and its response
        // is decoded as a SeatList.
        22 -> api.executeRequest("POST", listOf("v1", "me", "business", "seats", "leave"), authToken = endpoint, deserializer = SeatList.serializer())
        23 -> listSeats(api, endpoint)
        24 -> fetchMyOrders(api, endpoint)
        25 -> api.executeRequest("GET", listOf("v1", "me", "business", "orders", "policy"), authToken = endpoint, deserializer = OrderPolicy.serializer())
        26 -> getOwnCatalog(api, endpoint)
        // The result of callNextInQueue is dropped and Unit is returned, so callers get Unit, not
        // that call's result.
        27 -> {
            callNextInQueue(api, endpoint)
            Unit
        }
        // Any index above 28 or below 0 falls through to the final branch, which fetches the
        // business queue decoded as Queue2.
        28 -> fetchBusinessQueuePlaces(api, endpoint)
        else -> api.executeRequest("GET", listOf("v1", "me", "business", "queue"), authToken = endpoint, deserializer = Queue2.serializer())
    }
}
