package app.api

import app.api.model.ApiClient
import app.api.model.BipeSeat
import app.api.model.BusinessStop
import app.api.model.OrderList
import app.api.model.Queue2
import app.api.model.QueuePlaceList
import app.api.model.QueuePositionList
import app.api.model.QuoteList
import app.api.model.QuoteRequestList
import app.api.model.SeatList
import app.api.model.WorkSetup
import app.api.model.WorkSuggestions

/**
 * The business calls that the agenda's merged request lambdas make: lists of the caller's business
 * (quotes, quote requests, queue places, seats, the work setup) and of the caller as a customer.
 * Every call takes the Matrix access token as its bearer token.
 */
object BusinessUtils {
    /** The quotes the caller's business sent. */
    suspend fun fetchBusinessQuotes(apiClient: ApiClient, accessToken: String) =
        apiClient.executeRequest("GET", listOf("v1", "me", "business", "quotes"), null, accessToken, QuoteList.serializer()).quotes

    /** The quote requests customers sent to the caller's business. */
    suspend fun fetchQuoteRequests(apiClient: ApiClient, accessToken: String) =
        apiClient.executeRequest("GET", listOf("v1", "me", "business", "quotes", "requests"), null, accessToken, QuoteRequestList.serializer()).requests

    /** Calls the next customer of the caller's queue; answers the queue. */
    suspend fun callNextInQueue(apiClient: ApiClient, accessToken: String) =
        apiClient.executeRequest("POST", listOf("v1", "me", "business", "queue", "next"), null, accessToken, Queue2.serializer())

    /** The places of the caller's business queue. */
    suspend fun fetchBusinessQueuePlaces(apiClient: ApiClient, accessToken: String) =
        apiClient.executeRequest("GET", listOf("v1", "me", "business", "queue", "places"), null, accessToken, QueuePlaceList.serializer()).places

    /** The caller's places in the queues of businesses. */
    suspend fun fetchQueuePlaces(apiClient: ApiClient, accessToken: String) =
        apiClient.executeRequest("GET", listOf("v1", "me", "queue", "places"), null, accessToken, QueuePositionList.serializer()).places

    /** The quotes the caller received. */
    suspend fun fetchMyQuotes(apiClient: ApiClient, accessToken: String) =
        apiClient.executeRequest("GET", listOf("v1", "me", "quotes"), null, accessToken, QuoteList.serializer()).quotes

    /** The caller's orders. */
    suspend fun fetchMyOrders(apiClient: ApiClient, accessToken: String) =
        apiClient.executeRequest("GET", listOf("v1", "me", "orders"), null, accessToken, OrderList.serializer()).orders

    /** The seats of the caller's business, with the caller's own. */
    suspend fun listSeats(apiClient: ApiClient, accessToken: String) =
        apiClient.executeRequest("GET", listOf("v1", "me", "business", "seats"), null, accessToken, SeatList.serializer())

    /** Asks for seat [seatId] of the caller's business. */
    suspend fun requestForSeat(apiClient: ApiClient, seatId: String, accessToken: String) =
        apiClient.executeRequest("POST", listOf("v1", "me", "business", "seats", seatId, "request"), null, accessToken, BipeSeat.serializer())

    /** The steps of the work setup of the caller's business. */
    suspend fun fetchSetup(apiClient: ApiClient, accessToken: String) =
        apiClient.executeRequest("GET", listOf("v1", "me", "business", "setup"), null, accessToken, WorkSetup.serializer())

    /** The work suggested to the caller's business. */
    suspend fun fetchSuggestions(apiClient: ApiClient, accessToken: String) =
        apiClient.executeRequest("GET", listOf("v1", "me", "business", "suggestions"), null, accessToken, WorkSuggestions.serializer()).suggestions

    /** Whether the caller stopped hearing from business [businessId]. */
    suspend fun fetchBusinessStops(apiClient: ApiClient, businessId: String, accessToken: String) =
        apiClient.executeRequest("GET", listOf("v1", "businesses", businessId, "stop"), null, accessToken, BusinessStop.serializer())

    /** Stops or resumes hearing from business [businessId]. */
    suspend fun updateBusinessStop(apiClient: ApiClient, businessId: String, stopped: Boolean, accessToken: String) =
        apiClient.executeRequest(
            "PUT",
            listOf("v1", "businesses", businessId, "stop"),
            apiClient.encodeBody(BusinessStop.serializer(), BusinessStop(stopped)),
            accessToken,
            BusinessStop.serializer(),
        )
}
