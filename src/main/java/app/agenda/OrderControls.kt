package app.agenda

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.api.model.BipeOrder
import app.api.model.OrderStatus
import chat.bipe.app.R

/** An order's status step (RoomHeaderActions): kinds 0, 1 and 2 accept it, mark it ready and done, as the owner's card does. */
typealias OrderStatusAction = SessionStartAction

/** An order can still be cancelled (RoomHeaderActions' extra action) until it is ready. */
fun OrderStatus.hasExtraAction() = this == OrderStatus.SENT || this == OrderStatus.ACCEPTED

/** An order's details as RoomHeaderActions reads them: its reference is its id (the owner's card opens the chat with it). */
internal val BipeOrder.details get() = this
internal val BipeOrder.reference: String? get() = id

private val accept: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.bipe_order_accept)) }
private val refuse: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.bipe_order_refuse)) }
private val ready: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.bipe_order_mark_ready)) }
private val done: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.bipe_order_mark_done)) }
private val openChat: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.bipe_order_open_chat)) }

/** The labels of an order's controls (RoomHeaderActions). */
val AgendaComposables.firstStatusActionContent get() = accept
val AgendaComposables.dialogButtonContent get() = refuse
val AgendaComposables.secondStatusActionContent get() = ready
val AgendaComposables.fourthStatusActionContent get() = done
val AgendaComposables.linkButtonContent get() = openChat
