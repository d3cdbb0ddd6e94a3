package app.agenda

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.api.model.BipeCatalogItem
import app.api.model.BipeOrder
import app.appearance.ProfileRepository
import app.matrix.AccountSession
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The business tools shown in a chat with a business: the cards for the
 * peer's bookings, orders, quotes, queue place and quote requests, the
 * menu entries and chips that open a flow, and the sheet for the open flow.
 */
class BusinessChatBar(
    session: AccountSession,
    media: ProfileRepository,
    peerUserId: String,
) {

    val viewModel = PeerViewModel(ProfileNameCache(session), media, peerUserId)

    // The flow whose sheet is open, or null when none is.
    val sheetState = mutableStateOf<ConfigureRulesContinuation?>(null)

    val entries = SnapshotStateList<Any>()

    /** The cart: how many of each product (by item id) the customer picked from the catalogue. */
    val quantities = mutableStateMapOf<String, Int>()

    // Whether the order sheet shows the cart to send rather than the catalogue.
    private val cartOpen = mutableStateOf(false)

    // The bar's own scope, for work that must outlive the menu that starts it.
    private var barScope: CoroutineScope? = null

    fun setSheetState(sheet: ConfigureRulesContinuation?) {
        sheetState.value = sheet
    }

    /** The catalogue's events: a service to book opens its booking; a changed quantity is the cart's, which shows it. */
    fun onEvent(event: Any) {
        if (event is ServiceBook) setSheetState(event)
    }

    /** The bar in the room: its chips, its cards and the open flow's sheet. */
    @Composable
    fun Content() {
        // Nothing else loads the peer's state: the bar loads it when it first shows in the room.
        val context = LocalContext.current
        barScope = rememberCoroutineScope()
        LaunchedEffect(viewModel) { viewModel.updateBusinessStatus(context) }
        ChatBar()
        RenderContent()
        Sheets()
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun ChatBar() {
        val state = viewModel.state
        // Nothing is shown for a company peer or when booking is not allowed. ShowDialogs uses the
        // same guard, so chips and menu entries appear or hide together.
        // The owner's mode shows the bar for its quote tools and work notes.
        if (state.isCompany || !(state.canBook || state.offersQuotes || state.ownerMode)) return

        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("business-chat-bar"),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            BusinessChatChips(state = state, onOpen = ::setSheetState)
        }
    }

    @Composable
    fun RenderContent() {
        val peer = viewModel.state
        val peerUserId = viewModel.peerUserId
        val actions = viewModel.actions
        val items = peer.bookings
        val orders = peer.orders
        val quotes = peer.quotes
        val queuePlace = peer.queuePlace
        val quoteRequests = peer.quoteRequests

        val hasItems = items.isNotEmpty()
        val hasOrders = orders.isNotEmpty()
        val hasQuotes = quotes.isNotEmpty()
        val queueActive = queuePlace != null
        val hasQuoteRequests = quoteRequests.isNotEmpty()

        val anyConfigured = hasItems || hasOrders || hasQuotes || queueActive || hasQuoteRequests

        // With nothing to show, the column takes no space and no queue watch starts.
        if (!anyConfigured) return

        val chatBarLabel = stringResource(R.string.bipe_business_tools_a11y)
        val scope = rememberCoroutineScope()
        // The reload runs in this composition's scope, so it is cancelled if the cards leave
        // composition mid-reload.
        val onChanged: () -> Unit = { scope.launch { viewModel.refresh() } }

        // Keyed on the queue id, so the watch restarts when the id changes and stops when this
        // content leaves composition. With no queue place it runs with null.
        LaunchedEffect(queuePlace?.place?.queueId) {
            viewModel.watchQueue(queuePlace)
        }

        // The company name is passed only when the peer itself is a company. Otherwise the cards
        // get null.
        val companyName = if (peer.isCompany) peer.companyName else null
        // Height is capped at MaxHeight and the rest scrolls, so many cards cannot push the chat
        // off screen.
        androidx.compose.foundation.layout.Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = MaxHeight)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 12.dp, vertical = 4.dp)
                .testTag("business-chat-bar")
                .semantics { contentDescription = chatBarLabel },
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(6.dp),
            horizontalAlignment = androidx.compose.ui.Alignment.Start,
        ) {
            // Cards stack with the queue place first, then orders, quote requests, quotes and
            // bookings.
            if (queuePlace != null) {
                QueuePlaceCard(
                    queuePlace,
                    peer.businessName,
                    companyName,
                    { viewModel.leaveQueue(peer) },
                )
            }
            for (order in orders) {
                // The business id falls back to the chat peer when the state names no separate
                // business user.
                OrderCustomerCard(
                    order as BipeOrder,
                    !peer.isCompany,
                    actions,
                    peer.businessUserId ?: peerUserId,
                    companyName,
                    onChanged,
                )
            }
            for (request in quoteRequests) {
                QuoteRequestCard(request, { setSheetState(QuoteRequestDetails(request)) })
            }
            for (quote in quotes) {
                renderQuoteCard(
                    quote,
                    peer.isCompany,
                    actions,
                    peer.businessUserId ?: peerUserId,
                    peer.catalog,
                    { setSheetState(QuoteDetails(quote)) },
                    { accepted -> viewModel.respondToQuote(quote, accepted) },
                    { setSheetState(QuoteReply(quote)) },
                    onChanged,
                    (quote as app.api.model.BipeQuote).customerName,
                    {},
                )
            }
            for (booking in peer.bookings) {
                AgendaComposables.AgendaBookingCard(
                    booking as BookingView,
                    peer.isCompany,
                    actions,
                    { setSheetState(BookingReschedule(booking)) },
                    onChanged,
                    { setSheetState(BookingDetails(booking)) },
                    {},
                )
            }
        }
    }

    @Composable
    fun ShowDialogs(dismiss: (() -> Unit)) {
        val state = viewModel.state
        // The owner's mode shows the bar for its quote tools and work notes.
        if (state.isCompany || !(state.canBook || state.offersQuotes || state.ownerMode)) return

        // Closes the menu, then opens the chosen flow's sheet.
        val openSheet: (ConfigureRulesContinuation) -> Unit = { sheet ->
            dismiss()
            setSheetState(sheet)
        }

        if (state.offersBooking) {
            DropdownMenuItem(
                text = { Text(stringResource(R.string.bipe_chat_menu_book)) },
                onClick = { openSheet(NewBooking) },
            )
        }
        if (state.offersOrders) {
            DropdownMenuItem(
                text = { Text(stringResource(R.string.bipe_chat_menu_order)) },
                onClick = { openSheet(NewOrder) },
            )
        }
        if (state.offersQuotes) {
            DropdownMenuItem(
                text = { Text(stringResource(R.string.bipe_chat_menu_quote)) },
                onClick = { openSheet(NewQuote) },
            )
        }
        if (state.offersQuoteRequests) {
            DropdownMenuItem(
                text = { Text(stringResource(R.string.bipe_chat_menu_quote_request)) },
                onClick = { openSheet(NewQuoteRequest) },
            )
        }
        // The queue entry stays while the user holds a place, even if the business no longer
        // offers queueing, so the place can still be opened.
        if (state.offersQueue || state.queuePlace != null) {
            DropdownMenuItem(
                text = { Text(stringResource(R.string.bipe_chat_menu_queue)) },
                onClick = { openSheet(QueueJoin) },
            )
        }
        // The entry shows only when the subscription state is known. Choosing it sets the opposite
        // value.
        val subscribed = state.subscribed
        if (subscribed != null) {
            // Context is read during composition because the click handler runs outside it.
            val context = LocalContext.current
            val scope = rememberCoroutineScope()
            DropdownMenuItem(
                text = { SubscriptionMenuLabel(subscribed) },
                onClick = {
                    dismiss()
                    (barScope ?: scope).launch { viewModel.setSubscribed(!subscribed, context) }
                },
            )
        }
    }

    @Composable
    fun Sheets() {
        val scope = rememberCoroutineScope()
        val context = LocalContext.current
        val state = viewModel.state
        val actions = viewModel.actions
        // This uses the same fallback as the cards: the peer id when no business user is named.
        val userId = state.businessUserId ?: viewModel.peerUserId

        // Closes the open sheet; reloads the peer state when the flow changed something.
        val onClose: (Boolean) -> Unit = { changed ->
            setSheetState(null)
            if (changed) scope.launch { viewModel.refresh() }
        }

        // Dismissing a sheet passes false, so a plain close never reloads. Booking details reload
        // after a cancel or a reschedule.
        when (val sheet = sheetState.value) {
            null -> Unit
            is BookingReschedule -> ChatBarSheet(onDismiss = { onClose(false) }) {
                BookingRescheduleContent(sheet, userId, context, onClose)
            }
            NewBooking -> ChatBarSheet(onDismiss = { onClose(false) }) {
                NewBookingContent(userId, state, onClose)
            }
            is BookingDetails -> BookingDetailsSheet(
                actions,
                sheet.booking,
                onCancelled = { onClose(true) },
                onRescheduled = { onClose(true) },
            )
            // The catalogue (ResultsBinder's first view): a service is booked, a product goes into the cart,
            // which is then sent as the order.
            NewOrder -> FullScreenDialog({ onClose(false) }) {
                if (cartOpen.value) {
                    CreateOrderSheet(actions, userId, state.products.filterIsInstance<BipeCatalogItem>(), quantities) { id ->
                        cartOpen.value = false
                        if (id != null) quantities.clear()
                        onClose(id != null)
                    }
                } else Column(Modifier.fillMaxWidth()) {
                    Box(Modifier.weight(1f, fill = false)) { resultsContent(userId, state, onClose, 0)() }
                    val count = quantities.values.sum()
                    if (count > 0) Button({ cartOpen.value = true }, Modifier.fillMaxWidth().padding(16.dp)) {
                        Text(stringResource(R.string.bipe_order_cart) + " · " + count)
                    }
                }
            }
            is ServiceBook -> ChatBarSheet(onDismiss = { onClose(false) }) {
                AgendaComposables.showAgendaSheet(actions, userId, sheet.serviceId, onDone = onClose)
            }
            NewQuote -> ChatBarSheet(onDismiss = { onClose(false) }) {
                NewQuoteContent(userId, state, onClose)
            }
            NewQuoteRequest -> NewQuoteRequestSheet(actions, userId, onClose)
            is QuoteRequestDetails -> QuoteRequestDetailsSheet(actions, userId, sheet.request, onClose)
            is QuoteDetails -> ChatBarSheet(onDismiss = { onClose(false) }) {
                QuoteDetailsContent(sheet, userId, context, onClose)
            }
            is QuoteReply -> ChatBarSheet(onDismiss = { onClose(false) }) {
                QuoteReplyContent(sheet, state, onClose)
            }
            WorkNotes -> FullScreenDialog({ onClose(false) }) { WorkNotesPane(userId, state, onClose) }
            QueueJoin -> ChatBarSheet(onDismiss = { onClose(false) }) {
                if (state.queuePlace != null) QueueJoinContent(state, onClose) else resultsContent(userId, state, onClose, 1)()
            }
        }
    }

    /** The catalogue ([kind] 0) or the queue to join (any other) of the business [userId], as ResultsBinder draws them. */
    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun resultsContent(userId: String, state: StoreState, onClose: (Boolean) -> Unit, kind: Int): @Composable () -> Unit =
        remember(userId, state, onClose, kind) { ResultsBinder(this, userId, state, { changed: Boolean -> onClose(changed) }, kind) as @Composable () -> Unit }

    companion object {
        /**
         * The card column grows up to this height and then scrolls.
         */
        val MaxHeight = 320.dp
    }
}

/** The catalogue's event that a product's quantity in the cart changed. */
data object QuantityChanged
