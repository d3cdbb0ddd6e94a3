package app.agenda

import androidx.compose.runtime.Composable
import app.api.model.BipeBookingCustomer
import app.api.model.BipeOrder
import app.api.model.QuoteRequest

/** The customer of an order (TimelineLazyItemLambda's peer); the account server gives their user id as the detail. */
internal val BipeOrder.peer get() = customer
internal val BipeBookingCustomer.userId get() = detail
internal val BipeOrder.isWebRecord get() = web

/** Who asked for a quote. */
internal val QuoteRequest.requesterId get() = customerId

/** An order's card in a list (orderItems): the owner's card, [onChanged] after each step; [onAction] opens the customer's chat. */
@Composable
internal fun OrderCard(order: BipeOrder, enabled: Boolean, business: ProfileNameCache, route: String, subtitle: String?, onChanged: () -> Unit, onAction: (BipeOrder) -> Unit) =
    OrderCustomerCard(order, enabled, business, route, subtitle, onChanged) { onAction(order) }
