package orders

import androidx.compose.runtime.MutableState
import app.agenda.BookingApiCall
import app.api.model.AccountApi
import app.api.model.BipeCatalogItem
import app.api.model.Quote
import kotlin.coroutines.Continuation

/**
 * An order's request to the business [businessId], run with the account API and its token:
 * kind 3 orders the lines [subject] (catalogue items and counts), kind 5 accepts the quote [subject];
 * [fulfilment] holds the pickup or delivery chosen.
 */
@Suppress("UNCHECKED_CAST")
class OrderTask(
    private val businessId: String,
    private val subject: Any?,
    private val fulfilment: MutableState<*>,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (AccountApi, String) -> Any? {
    override suspend fun invoke(api: AccountApi, token: String): Any? = when (kind) {
        3 -> BookingApiCall.createOrder(api, token, businessId, subject as ArrayList<Pair<BipeCatalogItem, Int>>, fulfilment as MutableState<String>)
        else -> BookingApiCall.acceptQuote(api, token, businessId, subject as Quote, fulfilment as MutableState<String>)
    }
}
