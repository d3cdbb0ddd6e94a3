package business

import androidx.compose.runtime.MutableState
import app.agenda.BookingApiCall
import app.agenda.ProfileNameCache
import app.agenda.WorkViewModel
import app.api.model.AccountApi
import app.api.model.BipeBookingCustomer
import app.api.model.BipeCatalogItem
import app.api.model.BipeQuote
import app.api.model.MyHandle
import androidx.compose.runtime.mutableStateOf

// The business calls that RoomActionCoroutine (kinds 5 to 7) makes on the business API
// (ProfileNameCache, its ApiClient).

suspend fun <T> ProfileNameCache.call(block: suspend (AccountApi, String) -> T): T = withSessionApi(block)

/** The caller's own handle ([HandleRequest]), with the account's token. */
suspend fun ProfileNameCache.request(request: HandleRequest): MyHandle = createShareIdea()

/** The owner's booking of [items] for [customer] at the picked time ([selection]): BookingApiCall.ownerOrder. */
@Suppress("UNCHECKED_CAST")
operator fun BookingApiCall.invoke(items: ArrayList<*>, customer: BipeBookingCustomer, selection: MutableState<*>): suspend (AccountApi, String) -> Any? =
    { api, token -> ownerOrder(api, token, items as ArrayList<Pair<BipeCatalogItem, Int>>, customer, selection as MutableState<String>) }

/** The request for the caller's own handle. */
class HandleRequest

/** Accepts the version of [quote] that this client saw, for [target]: a changed version fails with the quote's version code. */
class QuoteRequest(private val target: String, private val quote: BipeQuote) : suspend (AccountApi, String) -> BipeQuote {
    override suspend fun invoke(api: AccountApi, token: String): BipeQuote = BookingApiCall.acceptQuote(api, token, quote.businessId, quote, mutableStateOf(target))
}

/** Loads the business screen's state (its tools, setup, report, suggestions and today) through [screen]. */
internal suspend fun loadBusinessState(api: ProfileNameCache, tools: MutableState<*>, setup: MutableState<*>, screen: WorkViewModel, today: MutableState<*>) {
    screen.loadAll()
}
