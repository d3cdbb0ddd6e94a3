package app.agenda

import app.api.model.BipeAgendaPolicy
import app.api.model.BipeAgendaState
import app.api.model.BipeBusinessTool
import app.api.model.BipeBookingCustomer
import app.api.model.BipeBusinessTools
import app.api.model.BipeCatalogItem
import app.api.model.BipeOrder
import app.api.model.OrderList
import app.api.model.BipeWebSettings
import app.api.model.BusinessApi
import app.api.model.BusinessToday
import app.api.model.MyHandle
import app.api.model.SeatList
import app.api.model.WorkSetup
import app.api.model.WorkSuggestion
import app.api.model.WorkSuggestions
import app.api.getBusinessCatalog
import app.api.getOwnCatalog
import app.api.updateAgendaSettings
import app.matrix.AccountSession
import app.people.AvatarImageUtils
import androidx.compose.runtime.mutableStateOf
import java.time.LocalTime
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class ProfileNameCache(val session: AccountSession) {

    val accountApi = BusinessApi("https://api.scheduling.example")
    private val cache = mutableMapOf<String, String>()

    suspend fun displayName(userId: String): String {
        // Entries never expire, and a fallback name built after a failed lookup is cached like any
        // other.
        cache[userId]?.let { return it }
        // Any failure leaves profileName null and still yields a name.
        val profileName = runCatching {
            session.client.getProfile(userId).displayName
        }.getOrNull()
        val name = AvatarImageUtils.buildUserPermalink(userId, profileName)
        cache[userId] = name
        return name
    }

    /**
     * Runs [block] with the API and the session's access token (once more with a fresh one after a
     * 401). The merged request lambdas answer Any?; the caller's expected type names the result.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> withSessionApi(block: suspend (BusinessApi, String) -> Any?): T =
        BusinessApi.retryPolicy.runWithAccessToken({ session.accessToken!! }) { token -> block(accountApi, token) } as T

    /** Runs [block] with the API and a token requested from the client on demand. */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> withRequestedTokenApi(block: suspend (BusinessApi, String) -> Any?): T =
        BusinessApi.retryPolicy.runWithAccessToken({ session.client.session().accessToken }, { token -> block(accountApi, token) }) as T

    /** [withSessionApi], as the session's callers (AuthCoroutine) name it. */
    suspend fun <T> collectWithRetry(block: suspend (BusinessApi, String) -> Any?): T = withSessionApi(block)

    // The work screen's calls (WorkViewModel), each one request of the business.

    suspend fun loadTools(): BipeBusinessTools = withSessionApi(BusinessEndpointLambda(7))

    suspend fun loadWorkSetup(): WorkSetup = withSessionApi(BusinessEndpointLambda(8))

    suspend fun loadToolSettings(): BipeWebSettings = withSessionApi(BusinessEndpointLambda(9))

    suspend fun loadSuggestions(): List<WorkSuggestion> = withSessionApi(BusinessEndpointLambda(10))

    suspend fun loadToday(): BusinessToday = withSessionApi(BusinessEndpointLambda(11))

    suspend fun loadReport(): SeatList = withSessionApi(BusinessEndpointLambda(5))

    /** Records that the setup link was shared. */
    suspend fun markShared(): WorkSetup = withSessionApi(BusinessEndpointLambda(14))

    suspend fun chooseSector(id: String): BipeBusinessTools = withSessionApi(BusinessApiCall(9, id))

    suspend fun checkTool(tool: BipeBusinessTool, value: String): BipeBusinessTools = withSessionApi(ApiCallCoroutine(13, tool, value))

    /** Sends the tool's settings and answers them as the server keeps them. */
    suspend fun analyseTool(current: BipeWebSettings): BipeWebSettings = withSessionApi { api, token ->
        api.executeRequest(
            "PUT",
            listOf("v1", "me", "business", "web-settings"),
            api.encodeBody(BipeWebSettings.Companion.serializer(), current),
            token,
            BipeWebSettings.Companion.serializer(),
        )
    }

    /** Skips [current] and answers the suggestions that follow it. */
    suspend fun nextSuggestions(current: WorkSuggestion): List<WorkSuggestion> = withSessionApi { api, token ->
        api.executeRequest("POST", listOf("v1", "me", "business", "suggestions", current.id, "skip"), null, token, WorkSuggestions.serializer()).suggestions
    }

    /** The caller's own handle, whose link is shared as the business's. */
    suspend fun createShareIdea(): MyHandle =
        BusinessApi.retryPolicy.runWithAccessToken(session.authTokenManager) { token -> accountApi.getHandle(token) }

    // The agenda settings' calls (AgendaScreens' SettingsContent).

    suspend fun updateAgenda(policy: BipeAgendaPolicy): BipeAgendaPolicy = withSessionApi { api, token ->
        api.executeRequest("PUT", listOf("v1", "me", "business", "agenda", "policy"), api.encodeBody(BipeAgendaPolicy.serializer(), policy), token, BipeAgendaPolicy.serializer())
    }

    suspend fun setAgendaPublished(agenda: BipeAgendaState, published: Boolean): BipeAgendaState =
        withSessionApi { api, token -> updateAgendaSettings(api, published, agenda.timeZone, token) }

    // The order calls (OrderScreens): the owner's orders, order form and order settings; a customer's order.

    /** The products of the owner's own catalogue, for the owner's order form. */
    suspend fun loadCatalog(): List<BipeCatalogItem> = withSessionApi<List<BipeCatalogItem>> { api, token -> getOwnCatalog(api, token) }.filter(::orderable)

    /** The products of the business [businessId] (the chat's business), or the owner's own when null. */
    suspend fun catalogItems(businessId: String?): List<BipeCatalogItem> =
        if (businessId == null) loadCatalog() else getBusinessCatalog(accountApi, businessId).filter(::orderable)

    private fun orderable(item: BipeCatalogItem) = item.kind == "product" && item.active

    /** The owner orders [lines] for [customer] (its detail is the customer's user id); answers the new order's id. */
    suspend fun createOrder(customer: BipeBookingCustomer, lines: ArrayList<Pair<BipeCatalogItem, Int>>, fulfilment: String): String =
        withSessionApi<BipeOrder> { api, token -> BookingApiCall.ownerOrder(api, token, lines, customer, mutableStateOf(fulfilment)) }.id

    /** The caller orders [lines] from the business [businessId]; answers the new order's id. */
    suspend fun placeOrder(businessId: String?, lines: ArrayList<Pair<BipeCatalogItem, Int>>, fulfilment: String): String =
        withSessionApi<BipeOrder> { api, token -> BookingApiCall.createOrder(api, token, businessId!!, lines, mutableStateOf(fulfilment)) }.id

    /** The orders placed with the owner's business. */
    suspend fun ownerOrders(): List<BipeOrder> = withSessionApi<OrderList> { api, token ->
        api.executeRequest("GET", listOf("v1", "me", "business", "orders"), null, token, OrderList.serializer())
    }.orders.filterNotNull()

    /** Cancels [order]: [route] "owner" for an order with the owner's business, else the business id of the caller's order. */
    suspend fun cancelOrder(order: BipeOrder, route: String): Unit =
        if (route != "owner") withSessionApi(ApiCallCoroutine(7, route, order))
        else withSessionApi { api, token -> api.executeRequest("POST", listOf("v1", "me", "business", "orders", order.id, "cancel"), null, token, BipeOrder.serializer()); Unit }

    /** The owner accepts [order], to be picked up at [pickupTime]. */
    suspend fun acceptOrder(order: BipeOrder, pickupTime: LocalTime): BipeOrder = withSessionApi { api, token ->
        val body = api.encodeBody(JsonObject.serializer(), buildJsonObject { put("pickup_time", pickupTime.toString()) })
        api.executeRequest("POST", listOf("v1", "me", "business", "orders", order.id, "accept"), body, token, BipeOrder.serializer())
    }

    /** The pickup times that the owner offers and the time orders close. */
    suspend fun orderSettings(): OrderSettings = OrderSettings.fromJson(withSessionApi { api, token ->
        api.executeRequest("GET", listOf("v1", "me", "business", "orders", "settings"), null, token, JsonObject.serializer())
    })

    suspend fun saveOrderSettings(pickupTimes: List<LocalTime>, closingTime: LocalTime): OrderSettings = OrderSettings.fromJson(withSessionApi { api, token ->
        val body = api.encodeBody(JsonObject.serializer(), OrderSettings(pickupTimes, closingTime).toJson())
        api.executeRequest("PUT", listOf("v1", "me", "business", "orders", "settings"), body, token, JsonObject.serializer())
    })
}
