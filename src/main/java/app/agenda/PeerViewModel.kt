package app.agenda

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.api.fetchMyOrders
import app.api.fetchMyQuotes
import app.api.fetchQuoteRequests
import app.api.getBookings
import app.api.getBusinessCatalog
import app.api.model.AgendaErrorCode
import app.api.model.BipeOrder
import app.api.model.BipeQuote
import app.api.model.BusinessStop
import app.api.model.OrderStatus
import app.api.model.QueuePosition
import app.api.model.Queue2
import app.api.model.QuoteAcceptOrder
import app.api.model.QuoteRequest
import app.api.model.QuoteStatus
import app.api.model.ServerFailure
import app.appearance.ProfileRepository
import chat.bipe.app.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The business tools' model of the chat with [peerUserId]: what that business offers (its catalogue)
 * and what the user holds with it (bookings, orders, quotes, queue place, the stop flag), read
 * through the session's business client [actions].
 */
class PeerViewModel(val actions: ProfileNameCache, private val media: ProfileRepository, val peerUserId: String) {

    var state by mutableStateOf(StoreState())
        private set

    suspend fun refresh() = loadDetails()

    /** Reloads the whole state; a part that fails to load keeps its earlier value. */
    suspend fun loadDetails() {
        val catalog = attempt { getBusinessCatalog(actions.accountApi, peerUserId) }
        val bookings = attempt { actions.withSessionApi<List<*>> { api, token -> getBookings(api, token) } }
            ?.filterIsInstance<app.api.model.BipeBooking>()
            // A booking that the business declined stays, as cancelled.
            ?.filter { it.businessId == peerUserId }?.let { actions.bookingViews(it) }
        val orders = attempt { actions.withSessionApi<List<*>> { api, token -> fetchMyOrders(api, token) } }
            ?.filterIsInstance<BipeOrder>()?.filter { it.businessId == peerUserId && (it.isActive() || it.status == OrderStatus.REFUSED.wireValue) }
        val quotes = attempt { actions.withSessionApi<List<*>> { api, token -> fetchMyQuotes(api, token) } }
            ?.filterIsInstance<BipeQuote>()?.filter { it.businessId == peerUserId && it.status == QuoteStatus.OFFERED.value }
        // Only a business reads its quote requests: the owner's mode, with this customer's requests.
        val requests = attempt { actions.withSessionApi<List<*>> { api, token -> fetchQuoteRequests(api, token) } }
            ?.filterIsInstance<QuoteRequest>()?.filter { it.customerId == peerUserId }
        val queuePlace = readQueuePlace(state.queuePlace)
        // Whether the business's queue takes people now.
        val queue = attempt { actions.withSessionApi<Queue2> { api, token -> api.executeRequest("GET", listOf("v1", "businesses", peerUserId, "queue"), null, token, Queue2.serializer()) } }
        val stopped = loadStatus()
        val current = state
        state = current.copy(
            hasCatalog = catalog?.isNotEmpty() ?: current.hasCatalog,
            // Whether this business takes customers here: a catalogue to order, book or ask a quote from, or its queue open.
            canBook = (catalog?.isNotEmpty() ?: current.hasCatalog) || (queue?.open ?: current.queueOpen),
            canOrder = catalog?.any { it.kind == "product" && it.active && !it.soldOutToday } ?: current.canOrder,
            canRequestQuote = catalog?.isNotEmpty() ?: current.canRequestQuote,
            bookableServices = catalog?.filter { it.kind == "service" && it.active }?.toSet() ?: current.bookableServices,
            products = catalog?.filter { it.kind == "product" && it.active } ?: current.products,
            itemNames = catalog?.associate { it.id to it.name } ?: current.itemNames,
            bookings = bookings ?: current.bookings,
            orders = orders ?: current.orders,
            quotes = quotes ?: current.quotes,
            queuePlace = queuePlace,
            queueOpen = queue?.open ?: current.queueOpen,
            stopped = stopped ?: current.stopped,
            ownerMode = requests != null || current.ownerMode,
            quoteRequests = requests ?: current.quoteRequests,
            // The queue card names the business.
            businessName = actions.displayName(peerUserId),
            // The owner's quote builder is titled with the customer's name.
            customerName = if (requests != null) actions.displayName(peerUserId) else current.customerName,
        )
    }

    /** Whether the user stopped hearing from this business; null when it can't be read. */
    suspend fun loadStatus(): Boolean? =
        attempt { actions.withSessionApi<BusinessStop>(PeerSessionLoader(1, this)::invoke).stopped }

    /** The user's open order with this business, if any. */
    suspend fun findActiveOrder(): BipeOrder? =
        actions.withSessionApi<List<*>> { api, token -> fetchMyOrders(api, token) }
            .filterIsInstance<BipeOrder>().firstOrNull { it.businessId == peerUserId && it.isActive() }

    /** Reloads the state, telling the user when that fails. */
    suspend fun updateBusinessStatus(context: Context?) {
        try {
            loadDetails()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (context != null) Toast.makeText(context, FormatUtils.errorMessage(context, e, R.string.bipe_error_generic), Toast.LENGTH_SHORT).show()
        }
    }

    /** Stops (false) or resumes (true) hearing from this business. */
    suspend fun setSubscribed(subscribed: Boolean, context: Context) {
        try {
            val result = actions.withSessionApi<BusinessStop>(SearchQuerySuspendFunction(this, subscribed)::invoke)
            state = state.copy(stopped = result.stopped)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Toast.makeText(context, FormatUtils.errorMessage(context, e, R.string.bipe_error_generic), Toast.LENGTH_SHORT).show()
        }
    }

    /** Leaves the queue place held in [peer]. */
    fun leaveQueue(peer: StoreState) {
        val place = peer.queuePlace ?: return
        actions.session.scope.launch {
            attempt { actions.withSessionApi<Any?>(ApiCallCoroutine(9, peerUserId, place)) } ?: return@launch
            state = state.copy(queuePlace = null)
        }
    }

    /** Accepts or declines [quote], then reloads. */
    fun respondToQuote(quote: BipeQuote, accepted: Boolean) {
        actions.session.scope.launch {
            attempt {
                // A quick accept takes the order screens' default fulfilment, pickup.
                if (accepted) actions.withSessionApi<Any?> { api, token ->
                    api.executeRequest(
                        "POST", listOf("v1", "businesses", peerUserId, "quotes", quote.id, "accept"),
                        api.encodeBody(QuoteAcceptOrder.serializer(), QuoteAcceptOrder(quote.currentVersion, "pickup")),
                        token, BipeQuote.serializer(),
                    )
                }
                else actions.withSessionApi<Any?>(ApiCallCoroutine(12, peerUserId, quote))
            }
            loadDetails()
        }
    }

    /** While the user holds [place], reads the queue position again every [QueuePollMillis]. */
    suspend fun watchQueue(place: QueuePosition?) {
        if (place == null) return
        while (true) {
            delay(QueuePollMillis)
            state = state.copy(queuePlace = readQueuePlace(state.queuePlace))
            if (state.queuePlace == null) return
        }
    }

    private fun BipeOrder.isActive() =
        status != OrderStatus.DONE.wireValue && status != OrderStatus.CANCELLED.wireValue && status != OrderStatus.REFUSED.wireValue

    /** The user's queue place read again: null when the server holds none (not found), [current] when the read fails. */
    private suspend fun readQueuePlace(current: QueuePosition?): QueuePosition? = try {
        actions.withSessionApi<QueuePosition>(PeerSessionLoader(0, this)::invoke)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        if ((e as? ServerFailure)?.code == AgendaErrorCode.NOT_FOUND) null else current
    }

    private suspend fun <T> attempt(block: suspend () -> T): T? = try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }

    companion object {
        const val QueuePollMillis = 15_000L
    }
}
