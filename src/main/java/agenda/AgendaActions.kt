package agenda

import orders.OrderUi

/** The agenda's order list (EmoteSyncCoroutine's loadOrders): the orders that [request] selects, and a sender's profile. */
interface AgendaActions {
    suspend fun fetchOrders(request: CallManager2): List<OrderUi>

    suspend fun fetchProfile(userId: String): Any?
}

/** The order query that loadOrders hands to [AgendaActions.fetchOrders]: [kind], its [argument] and its [flags]. */
class CallManager2(val kind: Int, val argument: Any?, val flags: Int)
