/*
 * Gives the business chat bar its sheet kinds, the chips that open them, the cards it shows and
 * the contents of each sheet. A chip passes one of the ConfigureRulesContinuation values to
 * onOpen, and the bar then draws the matching content composable. The cards share BarCard's
 * layout. Calls that change server state go through runBarCall: it sets a busy flag and clears the
 * error, runs the call on the session's business API, then either runs a completion callback or
 * shows an error text. Most contents end by calling onClose; true means the flow finished and
 * false means it was only dismissed.
 */
package app.agenda

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AssistChip
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.api.model.BipeCatalogItem
import app.api.model.BipeQuote
import app.api.model.BipeQuoteVersion
import app.api.model.QuoteStatus
import app.api.model.BipeQuoteVersionInput
import app.api.model.QueuePosition
import app.api.model.QuoteLineInput
import app.api.model.QuoteRequest
import app.ui.LocalAppColors
import chat.bipe.app.R
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

// The business chat bar's flows (BusinessChatBar.sheetState) and the cards and sheets it shows.

data class BookingDetails(val booking: Any) : ConfigureRulesContinuation
/**
 * booking is a BookingView. BookingRescheduleContent and BookingDetailsSheet cast it to that type,
 * so any other value here throws ClassCastException.
 */
data class BookingReschedule(val booking: Any) : ConfigureRulesContinuation
data class QuoteDetails(val quote: BipeQuote) : ConfigureRulesContinuation
data class QuoteReply(val quote: BipeQuote) : ConfigureRulesContinuation
/**
 * request is cast to QuoteRequest by QuoteRequestDetailsSheet and QuoteRequestCard, so it must be
 * one.
 */
data class QuoteRequestDetails(val request: Any) : ConfigureRulesContinuation
data object NewBooking : ConfigureRulesContinuation
data object NewOrder : ConfigureRulesContinuation
data object NewQuote : ConfigureRulesContinuation
data object NewQuoteRequest : ConfigureRulesContinuation
data object QueueJoin : ConfigureRulesContinuation
data object WorkNotes : ConfigureRulesContinuation

/** One chip for each flow the business offers; the same flows as the bar's menu entries. */
@Composable
fun BusinessChatChips(state: StoreState, onOpen: (ConfigureRulesContinuation) -> Unit) {
    // Each chip checks its own flag, so zero to six chips can show, in this fixed order.
    if (state.offersBooking) AssistChip(onClick = { onOpen(NewBooking) }, label = { Text(stringResource(R.string.bipe_chat_menu_book)) })
    if (state.offersOrders) AssistChip(onClick = { onOpen(NewOrder) }, label = { Text(stringResource(R.string.bipe_chat_menu_order)) })
    if (state.offersQuotes) AssistChip(onClick = { onOpen(NewQuote) }, label = { Text(stringResource(R.string.bipe_chat_menu_quote)) })
    if (state.offersQuoteRequests) AssistChip(onClick = { onOpen(NewQuoteRequest) }, label = { Text(stringResource(R.string.bipe_chat_menu_quote_request)) })
    // The queue chip also shows while the customer still holds a place, even when the business no
    // longer offers a queue, so the place can still be opened and left.
    if (state.offersQueue || state.queuePlace != null) AssistChip(onClick = { onOpen(QueueJoin) }, label = { Text(stringResource(R.string.bipe_chat_menu_queue)) })
    // Work notes are for the owner only, never for the customer.
    if (state.ownerMode) AssistChip(onClick = { onOpen(WorkNotes) }, label = { Text(stringResource(R.string.bipe_chat_notes)) })
}

/** The business's work notes on its chat with the customer [userId] (NotesContent over WorkNotesManager). */
@Composable
fun BusinessChatBar.WorkNotesPane(userId: String, state: StoreState, onClose: (Boolean) -> Unit) {
    val session = viewModel.actions.session
    // Keyed on the session: a new session gets a new WorkNotesManager, and recomposition keeps the
    // same one.
    val notes = remember(session) { WorkNotesManager(session) }
    // Starts as null and looks up the direct room again whenever userId changes.
    val roomId by androidx.compose.runtime.produceState<String?>(null, userId) { value = session.client.getDmRoom(userId)?.id() }
    // Until the room is known, or when no direct room exists, the pane draws nothing.
    val room = roomId ?: return
    // Keyed on the room, so the notes timeline opens once per room and not on every recomposition.
    LaunchedEffect(room) { notes.openNotesTimeline(room) }
    // The notes are passed as a fresh ArrayList copy of the manager's current list, and closing
    // always reports false.
    NotesContent(
        LocalAppColors.current, { onClose(false) }, remember(state.customerName) { mutableStateOf(state.customerName) }, ArrayList(notes.state.value.notes),
        notes.state, androidx.compose.ui.platform.LocalContext.current, remember { mutableStateOf("") }, false, rememberCoroutineScope(), notes, room,
    )
}

@Composable
fun SubscriptionMenuLabel(subscribed: Boolean) {
    // A subscribed user sees bipe_business_stop; otherwise the label is bipe_business_stop_undo.
    Text(stringResource(if (subscribed) R.string.bipe_business_stop else R.string.bipe_business_stop_undo))
}

/** A card of the bar: a title, its lines and its actions. */
@Composable
private fun BarCard(title: String, lines: List<String>, onClick: (() -> Unit)? = null, actions: @Composable () -> Unit = {}) {
    val colors = LocalAppColors.current
    val modifier = Modifier.fillMaxWidth()
    val body: @Composable () -> Unit = {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(title, style = MaterialTheme.typography.titleSmall, color = colors.inkPrimary)
            for (line in lines) Text(line, style = MaterialTheme.typography.bodySmall, color = colors.inkSecondary)
            Row(verticalAlignment = Alignment.CenterVertically) { actions() }
        }
    }
    // Only a card given onClick uses the clickable Surface overload; without one the card takes no
    // clicks at all.
    if (onClick != null) Surface(onClick = onClick, modifier = modifier, color = colors.surfaceRaised, shape = MaterialTheme.shapes.medium, content = body)
    else Surface(modifier = modifier, color = colors.surfaceRaised, shape = MaterialTheme.shapes.medium, content = body)
}

/** Runs [call] with the session's business API; [onDone] runs after it succeeds, [error] gets a failure's text. */
internal fun runBarCall(
    scope: kotlinx.coroutines.CoroutineScope, context: Context, actions: ProfileNameCache,
    busy: MutableState<Boolean>, error: MutableState<String?>, call: suspend (app.api.model.AccountApi, String) -> Any?, onDone: () -> Unit,
) {
    // Busy is set and the old error cleared before the coroutine starts, so bound buttons disable
    // on the same click.
    busy.value = true
    error.value = null
    scope.launch {
        try {
            // withSessionApi supplies the api and token that call receives.
            actions.withSessionApi<Any?>(call)
            // onDone runs inside the try, so an exception from onDone is also turned into error
            // text.
            onDone()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a scope leaving composition ends the coroutine
            // without showing an error.
            throw e
        } catch (e: Exception) {
            // Any other failure becomes user-facing text, falling back to bipe_error_generic, and
            // onDone is skipped.
            error.value = FormatUtils.errorMessage(context, e, R.string.bipe_error_generic)
        }
        // Reached after success or after a caught failure.
        busy.value = false
    }
}

@Composable
fun QueuePlaceCard(place: QueuePosition, businessName: String, companyName: String?, onLeave: () -> Unit) {
    // The title joins the queue label and a name with " · ", and companyName takes precedence over
    // businessName when present.
    BarCard(
        stringResource(R.string.bipe_queue_title) + " · " + (companyName ?: businessName),
        // A called place has no number left: it is told that its turn came.
        listOf(if (place.place.statusKind == app.api.model.Customer.CALLED) stringResource(R.string.bipe_queue_called) else stringResource(R.string.bipe_queue_position_number, place.position.toString())),
    ) {
        TextButton(onClick = onLeave) { Text(stringResource(R.string.bipe_chat_bar_leave)) }
    }
}

@Composable
fun QuoteRequestCard(request: Any, onOpen: () -> Unit) {
    request as QuoteRequest
    // onOpen is passed as onClick, so this card is clickable and shows a single line with the
    // request time.
    BarCard(stringResource(R.string.bipe_quote_request_title), listOf(requestedAtText(request)), onOpen)
}

/**
 * The answers to a quote, the first commit's controls (CallControls, in compiled form): for the
 * customer of an offered quote ([showStatus] with a version), refuse, the version's link and accept
 * (read again first, QuoteJoinAction); on the business's own card ([note]), its accept and answer.
 */
@Composable
fun androidx.compose.foundation.layout.FlowRowScope.PlainQuestion(
    note: Boolean, mode: QuoteStatus, refuse: () -> Unit, accept: (Int) -> Unit, request: BipeQuote, showStatus: Boolean,
    quote: BipeQuoteVersion?, reply: () -> Unit, scope: kotlinx.coroutines.CoroutineScope, actions: ProfileNameCache, businessId: String?,
    onViewQuoteVisit: () -> Unit, context: Context, isLoading: MutableState<Boolean>, onOpenLink: (String) -> Unit,
    loadError: MutableState<String?>, colors: app.dalbera.ui.BipeColors,
) {
    // The shown version's number takes precedence over the quote's current one; both accept
    // lambdas below pass this number.
    val version = quote?.version ?: request.currentVersion
    // Remembered so that the history toggle inside CallControls survives recomposition.
    val history = remember { mutableStateOf(false) }
    val controls = CallControls(
        note, mode, { accept(version) }, { _ -> reply() }, request, showStatus, quote, refuse, scope, actions,
        businessId.orEmpty(), { accept(version) }, context, isLoading, onOpenLink, history, colors,
    )
    // The controls are invoked directly with this FlowRowScope as receiver, the current composer
    // and a changed mask of 0.
    controls(this, androidx.compose.runtime.currentComposer, 0)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatBarSheet(onDismiss: () -> Unit, content: @Composable () -> Unit) {
    // onDismissRequest fires when the sheet is swiped away or the scrim is tapped.
    ModalBottomSheet(onDismissRequest = onDismiss) {
        // Every sheet's content is stacked in a full-width column with 16dp padding and 8dp
        // between items.
        Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) { content() }
    }
}

@Composable
fun BusinessChatBar.NewBookingContent(userId: String, state: StoreState, onClose: (Boolean) -> Unit) {
    // The agenda sheet's onDone goes straight to onClose, so its result closes the bar's sheet.
    AgendaComposables.showAgendaSheet(viewModel.actions, userId, null, onDone = onClose)
}

@Composable
fun BusinessChatBar.BookingRescheduleContent(sheet: BookingReschedule, userId: String, context: Context, onClose: (Boolean) -> Unit) {
    // initialBooking makes the agenda sheet start from the existing booking rather than from a
    // blank one.
    AgendaComposables.showAgendaSheet(viewModel.actions, userId, null, initialBooking = (sheet.booking as BookingView).booking, onDone = onClose)
}

@Composable
fun BookingDetailsSheet(actions: ProfileNameCache, view: Any, onCancelled: () -> Unit, onRescheduled: () -> Unit) {
    // Casting to BookingView throws if the view is of any other type.
    val booking = (view as BookingView).booking
    val moving = remember { mutableStateOf(false) }
    // Instant.parse expects an ISO-8601 instant text and throws DateTimeParseException on anything
    // else.
    val start = Instant.parse(booking.start)
    // Dismissing this sheet calls onRescheduled.
    ChatBarSheet(onDismiss = onRescheduled) {
        // Tapping reschedule flips moving, which replaces the summary with the agenda picker
        // inside the same sheet.
        if (moving.value) {
            AgendaComposables.showAgendaSheet(actions, booking.businessId, null, initialBooking = booking, onDone = { onRescheduled() })
        } else {
            Text(stringResource(R.string.bipe_agenda_card_title), style = MaterialTheme.typography.titleMedium)
            // The date and time come from separate FormatUtils calls joined by one space.
            Text(FormatUtils.formatInstantDate(start) + " " + FormatUtils.formatInstantTime(start))
            TextButton(onClick = { moving.value = true }) { Text(stringResource(R.string.bipe_agenda_action_reschedule)) }
        }
    }
}

/** The owner's quote for this customer's request: the quote builder, closing the sheet once sent. */
@Composable
fun BusinessChatBar.NewQuoteContent(userId: String, state: StoreState, onClose: (Boolean) -> Unit) {
    // Only the first QuoteRequest is used, and with none the content is empty.
    val request = state.quoteRequests.filterIsInstance<QuoteRequest>().firstOrNull() ?: return
    QuoteBuilderScreen(viewModel.actions, null, request, state.customerName, false, onClose)
}

@Composable
fun NewQuoteRequestSheet(actions: ProfileNameCache, userId: String, onClose: (Boolean) -> Unit) {
    // A finished request closes the sheet with true, while a dismissal closes it with false.
    ChatBarSheet(onDismiss = { onClose(false) }) { ChatBarSectionContent(actions, userId) { onClose(true) } }
}

/**
 * The quote request to the business [businessId], starting with [text]; [onDone] runs once it is sent.
 * The server's request holds no text (QuoteRequest has none): the text goes to the chat with the business.
 */
@Composable
fun QuoteRequestForm(actions: ProfileNameCache, businessId: String, text: String, onDone: () -> Unit) {
    val context = androidx.compose.ui.platform.LocalContext.current
    val scope = rememberCoroutineScope()
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    // remember has no key, so later changes to text do not reset what the user has typed.
    val body = remember { mutableStateOf(text) }
    Text(stringResource(R.string.bipe_quote_request_title), style = MaterialTheme.typography.titleMedium)
    androidx.compose.material3.OutlinedTextField(body.value, { body.value = it }, Modifier.fillMaxWidth(), enabled = !busy.value,
        label = { Text(stringResource(R.string.bipe_quote_request_hint)) })
    error.value?.let { Text(it, color = LocalAppColors.current.trustDangerInk) }
    // The button needs some non-whitespace text and no call in flight.
    TextButton(enabled = !busy.value && body.value.isNotBlank(), onClick = {
        runBarCall(scope, context, actions, busy, error, { api, token ->
            BusinessApiCall(8, businessId).invoke(api, token)
            // Without a direct room the ?. chain skips the send and the call still counts as done;
            // the text is trimmed and sent as Markdown.
            actions.session.client.getDmRoom(businessId)?.timeline()?.send(org.gallarel.rustcomponents.sdk.messageEventContentFromMarkdown(body.value.trim()))
        }, onDone)
    }) { Text(stringResource(R.string.bipe_chat_menu_quote_request)) }
}

@Composable
fun QuoteRequestDetailsSheet(actions: ProfileNameCache, userId: String, request: Any, onClose: (Boolean) -> Unit) {
    request as QuoteRequest
    ChatBarSheet(onDismiss = { onClose(false) }) {
        Text(stringResource(R.string.bipe_quote_request_title), style = MaterialTheme.typography.titleMedium)
        // The sheet shows only the title and the request time.
        renderRequestedAt(request)
    }
}

@Composable
fun BusinessChatBar.QuoteDetailsContent(sheet: QuoteDetails, userId: String, context: Context, onClose: (Boolean) -> Unit) {
    val quote = sheet.quote
    // Picks the version whose number equals currentVersion; if none matches, no lines or total are
    // shown.
    val version = quote.versions.firstOrNull { it.version == quote.currentVersion }
    Text(stringResource(R.string.bipe_chat_bar_quote, quote.currentVersion.toString()), style = MaterialTheme.typography.titleMedium)
    // A line without a name shows as empty text.
    for (line in version?.lines.orEmpty()) Text(line.name ?: "")
    version?.let { Text(FormatUtils.formatCurrency(it.totalAmountCents)) }
    Row {
        // The sheet closes with false right after asking respondToQuote and does not wait for the
        // result; the next button does the same with false for refusal.
        TextButton(onClick = { viewModel.respondToQuote(quote, true); onClose(false) }) { Text(stringResource(R.string.bipe_chat_bar_accept)) }
        TextButton(onClick = { viewModel.respondToQuote(quote, false); onClose(false) }) { Text(stringResource(R.string.bipe_chat_bar_refuse)) }
    }
}

/** The answer to a quote: accept it for pickup or for delivery. */
@Composable
fun BusinessChatBar.QuoteReplyContent(sheet: QuoteReply, state: StoreState, onClose: (Boolean) -> Unit) {
    val context = androidx.compose.ui.platform.LocalContext.current
    val scope = rememberCoroutineScope()
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    // Falls back to the chat peer when the state has no business user id.
    val businessId = state.businessUserId ?: viewModel.peerUserId
    error.value?.let { Text(it, color = LocalAppColors.current.trustDangerInk) }
    // Draws one button per fulfilment, pickup then delivery, in the same order as this list.
    for ((fulfilment, label) in listOf("pickup" to R.string.bipe_order_pickup, "delivery" to R.string.bipe_order_delivery)) {
        TextButton(enabled = !busy.value, onClick = {
            runBarCall(scope, context, viewModel.actions, busy, error, { api, token ->
                BookingApiCall.acceptQuote(api, token, businessId, sheet.quote, mutableStateOf(fulfilment))
            }) { onClose(true) }
        }) { Text(stringResource(label)) }
    }
}

@Composable
fun BusinessChatBar.QueueJoinContent(state: StoreState, onClose: (Boolean) -> Unit) {
    // With no queue place held, nothing is drawn.
    val place = state.queuePlace ?: return
    Text(stringResource(R.string.bipe_queue_title), style = MaterialTheme.typography.titleMedium)
    Text(stringResource(R.string.bipe_queue_position_number, place.position.toString()))
    // leaveQueue is asked and the sheet closes at once with false.
    TextButton(onClick = { viewModel.leaveQueue(state); onClose(false) }) { Text(stringResource(R.string.bipe_chat_bar_leave)) }
}
