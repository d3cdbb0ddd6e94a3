package app.api

import app.api.model.ApiClient
import app.api.model.BipeOrder
import app.api.model.BipeSeat
import app.api.model.BusinessStop
import app.api.model.OrderList
import app.api.model.QueuePlaceList
import app.api.model.QueuePositionList
import app.api.model.QuoteList

// Business calls of the agenda's merged request lambdas that BusinessApi.kt doesn't hold: the
// queue's places, the caller's own quotes and orders as a customer, seat requests and the
// business stop. Every call takes the Matrix access token as its bearer token.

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

/** Asks for seat [seatId] of the caller's business. */
suspend fun requestForSeat(apiClient: ApiClient, seatId: String, accessToken: String) =
    apiClient.executeRequest("POST", listOf("v1", "me", "business", "seats", seatId, "request"), null, accessToken, BipeSeat.serializer())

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

/** The owner's steps of an order (UpdateStatusSuspend's); [path] is the step's last path segment. */
enum class OrderStatus(val path: String) { ACCEPT("accept"), READY("ready"), DONE("done"), CANCEL("cancel") }

object OrderRequests {
    /** Moves the order [orderId] of the caller's business by the step [status]. */
    suspend fun updateStatus(apiClient: ApiClient, orderId: String, status: OrderStatus, accessToken: String) =
        apiClient.executeRequest("POST", listOf("v1", "me", "business", "orders", orderId, status.path), null, accessToken, BipeOrder.serializer())
}
