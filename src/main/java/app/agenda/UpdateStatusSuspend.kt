/*
 * Sends one order status update through OrderRequests.updateStatus. caseIndex picks the status: 0
 * accept, 1 ready, 2 done, 3 cancel, and any other index falls back to accept.
 */
package app.agenda

import app.api.model.AccountApi
import app.api.OrderRequests
import app.api.OrderStatus
import app.api.model.Order

class UpdateStatusSuspend(
    val order: Order,
    val caseIndex: Int,
) : suspend (AccountApi, String) -> Unit {
    // performs suspending status updates

    override suspend fun invoke(api: AccountApi, arg: String) {
        val orderId = order.id
        val status =
            when (caseIndex) {
                0 -> OrderStatus.ACCEPT
                1 -> OrderStatus.READY
                2 -> OrderStatus.DONE
                3 -> OrderStatus.CANCEL
                else -> OrderStatus.ACCEPT
            }
        OrderRequests.updateStatus(api, orderId, status, arg)
    }
}
