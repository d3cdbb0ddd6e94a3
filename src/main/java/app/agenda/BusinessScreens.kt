package app.agenda

import android.content.ClipData
import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.foundation.lazy.LazyColumn
import kotlinx.coroutines.CoroutineScope
import app.agenda.FormatUtils.asText
import app.agenda.FormatUtils.teamErrorMessage
import app.api.fetchBusinessQuotes
import app.api.model.AccountApi
import app.api.model.BipeQuote
import app.api.model.QuoteRequest
import app.api.model.QuoteStatus
import app.api.model.BipeSeat
import app.api.model.SeatList
import app.settings2.AssistantSettingsStore
import java.util.concurrent.CancellationException
import app.api.model.BipeQueuePlace
import app.api.model.Customer
import app.api.model.Queue2
import app.api.model.QueueSegment
import app.api2.ApiCallContinuation
import calvodex.CalvoDexEffectLambda
import app.chat3.RoomListStore
import app.matrix.AccountSession
import app.ui.LocalAppColors
import app.ui.icons.AppIcon
import chat.bipe.app.R
import java.io.File
import kotlinx.coroutines.launch
import app.room2.GroupTopBar as ScreenTopBar

/** The tools that the work screen lists, in its order; each id opens its tool, and names it to the server. */
internal val workTools = listOf("orders", "agenda", "catalog", "quotes", "queue", "team", "kit", "profile", "brand-marks")

/** The title of the work tool [id]. */
internal fun workToolTitle(id: String): Int = when (id) {
    "orders" -> R.string.bipe_orders_title
    "catalog" -> R.string.bipe_work_tool_catalog
    "queue" -> R.string.bipe_queue_title
    "quotes" -> R.string.bipe_quotes_title
    "kit" -> R.string.bipe_work_tool_kit
    "profile" -> R.string.bipe_work_tool_profile
    "brand-marks" -> R.string.bipe_brand_mark_title
    "team" -> R.string.bipe_team_title
    else -> R.string.bipe_work_agenda
}

/**
 * The business's work screen, the home's Work tab: its tools (WorkToolItem rows over [WorkViewModel]),
 * each shown in place of the list until it closes. Its events ([WorkToolItem]'s onEvent) are a tool's
 * id, which opens it, or a suspend block (a tool's live switch), which runs and reloads the tools.
 * The customers to order for, and the chat that an order opens, are the account's direct chats.
 */
/** The work screen of the active account, whose chats the home keeps (LabelContent kind 22 restarts it); a chat that it opens opens nowhere here. */
@Composable
fun BusinessScreen() {
    val app = LocalContext.current.applicationContext as chat.bipe.app.BipeApplication
    val active = app.matrixClient.activeUserId.collectAsState().value
    val account = app.matrixClient.accounts.collectAsState().value.firstOrNull { it.userId == active } ?: return
    BusinessScreen(remember(account) { app.dataUsage.getConversation(account) }) {}
}

@Composable
fun BusinessScreen(chatList: RoomListStore, onOpenChat: (String) -> Unit) {
    val context = LocalContext.current
    val business = remember(chatList.session) { ProfileNameCache(chatList.session) }
    val viewModel = remember(business) { WorkViewModel(business, context) }
    val scope = rememberCoroutineScope()
    LaunchedEffect(viewModel) { viewModel.loadAll() }
    var tool by rememberSaveable { mutableStateOf<String?>(null) }
    var detail by rememberSaveable { mutableStateOf<String?>(null) }
    val onEvent: (Any?) -> Unit = { event ->
        @Suppress("UNCHECKED_CAST")
        when (event) {
            is String -> tool = event
            is Function1<*, *> -> scope.launch { viewModel.runSafely { (event as suspend () -> Unit)() } }
        }
    }
    val close = { tool = null }
    val chats by chatList.roomSummaries.collectAsState()
    val direct = chats.filter { it.isDm && it.peerUserId != null }
    when (tool) {
        "orders" -> {
            OwnerOrders(business, ArrayList(direct.map { it.peerUserId!! to it.name }), { orderId ->
                scope.launch {
                    val customer = runCatching { business.ownerOrders() }.getOrNull()?.firstOrNull { it.id == orderId }?.customer?.detail
                    direct.firstOrNull { it.peerUserId == customer }?.let { onOpenChat(it.roomId) }
                }
            }, close)
        }
        "agenda" -> AgendaTool(business, direct.map { it.peerUserId!! to it.name }, { user -> direct.firstOrNull { it.peerUserId == user }?.let { onOpenChat(it.roomId) } }, close)
        "catalog" -> AgendaComposables.CatalogScreen(business, close)
        "queue" -> QueueScreen(chatList.session, chatList.session.userId, close)
        "team" -> TeamScreen(viewModel, chatList.session, onEvent, close)
        "quotes" -> QuotesScreen(business, close)
        "kit" -> AgendaComposables.BusinessKitContent(business, close)
        "brand-marks" -> BrandMarksScreen(business, close)
        "profile" -> Column(Modifier.fillMaxSize()) {
            BackHandler(onBack = close)
            ScreenTopBar(stringResource(R.string.bipe_work_tool_profile), close, AppIcon.X)
            val media = remember(chatList.session) { app.appearance.ProfileRepository(chatList.session.client) }
            AgendaComposables.showPublicProfile(chatList.session, media, stringResource(R.string.bipe_work_tool_profile))
        }
        else -> if (detail != null) WorkDetailScreen(chatList.session, detail!!) { detail = null; scope.launch { viewModel.loadAll() } }
        else Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).testTag("work-tab")) {
            // The work the server suggests comes first; a tap opens it.
            viewModel.work.value?.let { work ->
                Text(stringResource(R.string.bipe_work_suggestion, stringResource(workToolTitle(work.tool))), Modifier.fillMaxWidth().clickable { detail = work.id }.padding(16.dp), color = LocalAppColors.current.accentInk)
            }
            for (id in workTools) WorkToolItem(viewModel, onEvent, id)
        }
    }
}

/**
 * The work that the server suggests, [key] (a tool not yet live): its tool, which goes live from here,
 * or the suggestion skipped; either closes it ([onBack]).
 */
@Composable
fun WorkDetailScreen(account: AccountSession, key: String, onBack: () -> Unit) {
    val colors = LocalAppColors.current
    val context = LocalContext.current
    val business = remember(account) { ProfileNameCache(account) }
    val scope = rememberCoroutineScope()
    val suggestion by androidx.compose.runtime.produceState<app.api.model.BipeWorkSuggestion?>(null, key) {
        value = runCatching { business.withSessionApi<app.api.model.BipeWorkSuggestion> { api, token -> app.api.fetchWorkSuggestion(api, key, token) } }.getOrNull()
    }
    var error by remember { mutableStateOf<String?>(null) }
    // Runs [call], then closes; a failure shows its message.
    val run: (suspend () -> Unit) -> Unit = { call ->
        scope.launch { runCatching { call() }.onSuccess { onBack() }.onFailure { error = FormatUtils.errorMessage(context, it, R.string.bipe_work_tool_error) } }
    }
    Column(Modifier.fillMaxSize().testTag("work-detail")) {
        BackHandler(onBack = onBack)
        ScreenTopBar(stringResource(R.string.bipe_work_suggestion_title), onBack, AppIcon.X)
        val current = suggestion ?: return@Column
        Column(Modifier.padding(16.dp)) {
            Text(stringResource(R.string.bipe_work_suggestion, stringResource(workToolTitle(current.tool))), color = colors.inkPrimary)
            error?.let { Text(it, color = colors.trustDangerInk) }
            Row {
                TextButton({ run { business.checkTool(app.api.model.BipeBusinessTool(current.tool, "off"), "live") } }) { Text(stringResource(R.string.bipe_work_tool_turn_on)) }
                TextButton({ run { business.nextSuggestions(current) } }) { Text(stringResource(R.string.bipe_work_suggest_dismiss)) }
            }
        }
    }
}

/** The queue of the business [businessId] (named [businessName]) for its customer to join; [onJoined] follows the place taken. */
@Composable
fun QueueContent(actions: ProfileNameCache, businessId: String, businessName: String, onJoined: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    Text(stringResource(R.string.bipe_queue_title), style = androidx.compose.material3.MaterialTheme.typography.titleMedium)
    if (businessName.isNotEmpty()) Text(businessName, color = LocalAppColors.current.inkSecondary)
    error.value?.let { Text(it, color = LocalAppColors.current.trustDangerInk) }
    TextButton(enabled = !busy.value, onClick = {
        runBarCall(scope, context, actions, busy, error, BusinessApiCall(6, businessId)::invoke, onJoined)
    }) { Text(stringResource(R.string.bipe_queue_join)) }
}

/** A tool's row: its title, which opens it; a tool that the server names goes live or off from here. */
@Composable
internal fun WorkToolItem(viewModel: WorkViewModel, onEvent: (Any?) -> Unit, label: String) {
    val colors = LocalAppColors.current
    val tool = viewModel.tools.value?.firstOrNull { it.id == label }
    Row(Modifier.fillMaxWidth().clickable { onEvent(label) }.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(workToolTitle(label)), Modifier.weight(1f), color = colors.inkPrimary)
        if (tool != null) {
            val live = tool.state == "live"
            TextButton({ LaunchMessageAction(onEvent, viewModel, tool, if (live) 1 else 0).invoke() }) {
                Text(stringResource(if (live) R.string.bipe_work_tool_turn_off else R.string.bipe_work_tool_turn_on))
            }
        }
    }
}

/** The owner's agenda: the day, or the setup while no agenda is active; the gear opens its settings, which open the setup to edit it. */
@Composable
private fun AgendaTool(business: ProfileNameCache, chats: List<Pair<String, String>>, onMessage: (String) -> Unit, onClose: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val agenda = remember { AgendaViewModel(context, business, scope) }
    // null shows the day, false the settings, true the setup's edit.
    var page by remember { mutableStateOf<Boolean?>(null) }
    val state = agenda.agendaState.value
    val back = { page = null; agenda.reload() }
    when {
        agenda.loadingState.value == Notifier.READY && state == null -> SetupContent(business, false, onClose)
        page == true -> SetupContent(business, true, back)
        page == false && state != null -> SettingsContent(business, state, back) { page = true }
        else -> Column(Modifier.fillMaxSize()) {
            ScreenTopBar(stringResource(R.string.bipe_work_agenda), onClose, AppIcon.X, actions = {
                IconButton({ page = false }) { Icon(painterResource(R.drawable.phosphor_gear), stringResource(R.string.bipe_agenda_settings_title)) }
            })
            AgendaComposables.ScheduleContent(agenda, onClose, chats, onMessage)
        }
    }
}

/** Renders the QR code of [text] as a PNG file named [fileName] and shares it. */
suspend fun sharePngImage(context: Context, text: String, fileName: String) {
    val file = QueueImageTask(context, fileName, text, QueueImageTask.Mode.PNG).run() as File? ?: return
    shareFile(context, file, "image/png")
}

/** Renders the QR code of [text] as an SVG file named [fileName] and shares it. */
suspend fun shareSvgImage(context: Context, text: String, fileName: String) {
    val file = QueueImageTask(context, fileName, text, QueueImageTask.Mode.SVG).run() as File? ?: return
    shareFile(context, file, "image/svg+xml")
}

/**
 * Offers [file] to the share sheet through the app's ".media" FileProvider; a failure to share is
 * swallowed, the file stays in the cache.
 */
private fun shareFile(context: Context, file: File, mimeType: String) {
    runCatching {
        val uri = FileProvider.getUriForFile(context, context.packageName + ".media", file)
        val intent = Intent(Intent.ACTION_SEND).setType(mimeType)
            .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.clipData = ClipData.newRawUri(null, uri)
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/**
 * The queue of the business [id], the caller's own: open or close it, call the next customer, and
 * call, serve or mark as not come each place that waits (the first commit's UiLambda body 2 over
 * LazyListItemContent, and OrderActionHandler); each step runs through requestQueueAction, which reads
 * the queue again after it.
 */
@Composable
@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
fun QueueScreen(session: AccountSession, id: String, onBack: () -> Unit) {
    val colors = LocalAppColors.current
    val context = LocalContext.current
    val business = remember(session) { ProfileNameCache(session) }
    val scope = rememberCoroutineScope()
    val queue = remember { mutableStateOf<Any?>(null) }
    val places = remember { mutableStateOf<Any?>(emptyList<BipeQueuePlace>()) }
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<Any?>(null) }
    val acting = remember { mutableStateOf<Any?>(null) }
    val labels = remember { mutableStateMapOf<String, String>() }
    val walkIn = remember { mutableStateOf<Any?>(null) }
    val tick = rememberRefreshTick()
    LaunchedEffect(id, tick) {
        queue.value = runCatching { business.withSessionApi<Queue2>(ApiRequestLambda(-1)) }.getOrNull()
        places.value = runCatching { business.withSessionApi<List<BipeQueuePlace?>>(ApiRequestLambda(28)) }.getOrDefault(emptyList()).filterNotNull()
    }
    val step: (suspend () -> Any?) -> Unit = { call -> requestQueueAction(scope, busy, places, context, business, error, queue, labels, acting, call) }
    Column(Modifier.fillMaxSize().testTag("queue-screen")) {
        BackHandler(onBack = onBack)
        ScreenTopBar(stringResource(R.string.bipe_queue_title), onBack, AppIcon.X)
        val current = queue.value as Queue2?
        val items = places.value as List<*>
        LazyColumn(Modifier.weight(1f).padding(16.dp)) {
            item {
                if (current != null) Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource(if (current.open) R.string.bipe_queue_open else R.string.bipe_queue_closed), Modifier.weight(1f), color = colors.inkPrimary)
                    // Opening or closing the queue is the first commit's CalvoDexEffectLambda kind 2 (SessionSuspendLambda kind 12).
                    TextButton(CalvoDexEffectLambda(business, current, scope, busy, places, context, error, queue, labels, acting) as () -> Unit, enabled = !busy.value) {
                        Text(stringResource(if (current.open) R.string.bipe_work_tool_turn_off else R.string.bipe_work_tool_turn_on))
                    }
                }
                // The first commit's row: call the next one (while someone waits) and add a walk-in (its name asked below).
                val waiting = items.count { (it as BipeQueuePlace).statusKind == Customer.WAITING }
                FlowRow { WorkRowContent(waiting, scope, context, business, busy, places, error, queue, labels, acting, walkIn).invoke(this, currentComposer, 0) }
                (error.value as String?)?.let { Text(it, color = colors.trustDangerInk) }
            }
            // The places are the first commit's UiLambda body 2: each a LazyListItemContent, keyed by its id (IndexedCallback
            // kind 12 over LambdaSwitch 25).
            app.settings2.UiLambda(context, scope, places, busy, error, queue, acting, business, labels)(this)
        }
    }
    // The walk-in marker asks for the customer's name; the place joins the queue as the owner's (ApiCallContinuation kind 16).
    if (walkIn.value == AlternateMarker) WalkInNameDialog({ walkIn.value = null }) { name ->
        walkIn.value = null
        step { business.withSessionApi<Any?>(ApiCallContinuation(app.api.model.BipeBookingCustomer(name = name), 16)) }
    }
}

/** The name of a walk-in customer for the owner's queue: [onAdd] takes it, [onDismiss] drops it. */
@Composable
private fun WalkInNameDialog(onDismiss: () -> Unit, onAdd: (String) -> Unit) {
    var name by remember { mutableStateOf("") }
    androidx.compose.material3.AlertDialog(
        onDismissRequest = onDismiss,
        // The window's width: with the platform's, a text field in a dialog on a phone's width never goes idle.
        properties = androidx.compose.ui.window.DialogProperties(usePlatformDefaultWidth = false),
        confirmButton = { TextButton({ onAdd(name.trim()) }, enabled = name.isNotBlank()) { Text(stringResource(R.string.bipe_queue_add_walk_in)) } },
        dismissButton = { TextButton(onDismiss) { Text(stringResource(R.string.bipe_app_cancel)) } },
        text = { androidx.compose.material3.OutlinedTextField(name, { name = it }, singleLine = true, label = { Text(stringResource(R.string.bipe_agenda_customer_name)) }) },
        containerColor = LocalAppColors.current.surfaceBase,
    )
}

/**
 * Runs one step of the owner's queue ([session]) while [sending] holds true, then reads the queue
 * ([allowancePort]) and its places ([declSession]) again; a failure's message goes to [sendError].
 */
@Suppress("UNUSED_PARAMETER")
fun requestQueueAction(
    scope: CoroutineScope, sending: MutableState<Boolean>, declSession: MutableState<Any?>, context: Context, api: ProfileNameCache,
    sendError: MutableState<Any?>, allowancePort: MutableState<Any?>, resolveQueue: SnapshotStateMap<String, String>,
    sendingCustomerId: MutableState<Any?>, session: suspend () -> Any?,
) {
    sending.value = true
    sendError.value = null
    scope.launch {
        try {
            session()
            allowancePort.value = api.withSessionApi<Queue2>(ApiRequestLambda(-1))
            declSession.value = api.withSessionApi<List<BipeQueuePlace?>>(ApiRequestLambda(28)).filterNotNull()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            sendError.value = FormatUtils.errorMessage(context, e, R.string.bipe_queue_error)
        } finally {
            sending.value = false
        }
    }
}

/** A place of the owner's queue: the customer, its state, and the steps it allows ([onAction] takes one). */
@Composable
fun QueueItemDetails(place: BipeQueuePlace, subtitle: String, enabled: Boolean, onAction: (QueueSegment) -> Unit) {
    val colors = LocalAppColors.current
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Text(subtitle, color = colors.inkPrimary)
        Text(stringResource(FormatUtils.queueStatusLabel(place.statusKind)), color = colors.inkSecondary)
        Row {
            val steps = if (place.statusKind == Customer.WAITING) listOf(QueueSegment.CALL to R.string.bipe_queue_call)
                else listOf(QueueSegment.CALL to R.string.bipe_queue_recall, QueueSegment.SERVE to R.string.bipe_queue_mark_served, QueueSegment.NO_SHOW to R.string.bipe_queue_mark_no_show)
            for ((segment, label) in steps) TextButton({ onAction(segment) }, enabled = enabled) { Text(stringResource(label)) }
        }
    }
}

/** The add-a-person step's states: the new seat waits for its person (its code shows), or a warning. */
enum class ButtonComponents { CODE, WARNING }

/**
 * Reloads the seat [target] (added under the name [value]) from the team's seats into [seatState];
 * the step ([statusState]) ends once its person's device took it. A failure's message goes to [errorState].
 */
internal suspend fun refreshWorkToolState(
    repository: ProfileNameCache, value: String, seatState: MutableState<BipeSeat?>, target: MutableState<BipeSeat?>,
    statusState: MutableState<ButtonComponents?>, errorState: MutableState<Int?>,
) {
    try {
        val seat = repository.withSessionApi<SeatList>(ApiRequestLambda(21)).seats.firstOrNull { it.id == target.value?.id && it.name == value }
        seatState.value = seat
        if (seat != null && seat.status != "pending") statusState.value = null
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        errorState.value = teamErrorMessage(e)
    }
}

/** The team: the owner and each person's seat with its state; [onDone] closes it, its add step adds a person, its chat opens the team chat. */
@Composable
internal fun TeamScreen(store: WorkViewModel, session: AccountSession, onEvent: (Any?) -> Unit, onDone: () -> Unit) {
    val colors = LocalAppColors.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var adding by remember { mutableStateOf(false) }
    var chatting by remember { mutableStateOf(false) }
    LaunchedEffect(store) { store.loadReport() }
    if (chatting) {
        InternoScreen(session) { chatting = false }
        return
    }
    if (adding) {
        val settings = remember(session) { AssistantSettingsStore(context, scope, session, store.business.accountApi) }
        AgendaComposables.showTeamAddScreen(store, settings, stringResource(R.string.bipe_team_add)) {
            adding = false
            scope.launch { store.loadReport() }
        }
        return
    }
    Column(Modifier.fillMaxSize().testTag("team-screen")) {
        BackHandler(onBack = onDone)
        ScreenTopBar(stringResource(R.string.bipe_team_title), onDone, AppIcon.X, actions = {
            TextButton({ chatting = true }) { Text(stringResource(R.string.bipe_interno_title), color = colors.accentInk) }
            TextButton({ adding = true }) { Text(stringResource(R.string.bipe_team_add), color = colors.accentInk) }
        })
        val report = store.report.value
        Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
            if (report != null) {
                Text(report.me.name.orEmpty(), color = colors.inkPrimary)
                Text(stringResource(if (report.me.role == "owner") R.string.bipe_team_role_owner else R.string.bipe_team_role_member), color = colors.inkSecondary)
                for (seat in report.seats) {
                    Text(seat.name, Modifier.padding(top = 12.dp), color = colors.inkPrimary)
                    Text(stringResource(if (seat.status == "pending") R.string.bipe_team_seat_pending else R.string.bipe_team_seat_joined), color = colors.inkSecondary)
                }
            }
        }
    }
}

/**
 * The business's quotes: the requests that wait for one (a tap builds it) and the quotes offered,
 * each with its state (a tap builds its next version).
 */
@Composable
fun QuotesScreen(business: ProfileNameCache, onClose: () -> Unit) {
    val colors = LocalAppColors.current
    var requests by remember { mutableStateOf<List<QuoteRequest>>(emptyList()) }
    var quotes by remember { mutableStateOf<List<BipeQuote>>(emptyList()) }
    val names = remember { androidx.compose.runtime.mutableStateMapOf<String, String>() }
    var building by remember { mutableStateOf<Pair<BipeQuote?, QuoteRequest?>?>(null) }
    // The request whose card was opened (its details sheet).
    val opened = remember { mutableStateOf<QuoteRequest?>(null) }
    var reload by remember { mutableStateOf(0) }
    LaunchedEffect(reload) {
        val waiting = runCatching { business.withSessionApi<List<QuoteRequest>>(ApiRequestLambda(8)) }.getOrDefault(emptyList())
        quotes = runCatching { business.withSessionApi<List<BipeQuote>> { api, token -> fetchBusinessQuotes(api, token) } }.getOrDefault(emptyList())
        // The cards show with their customers' names: the names are read before the requests are shown.
        for (id in waiting.map { it.customerId }.distinct()) names[id] = business.displayName(id)
        requests = waiting
    }
    building?.let { (quote, request) ->
        QuoteBuilderScreen(business, quote, request, quote?.customerName ?: names[request?.customerId].orEmpty(), false) { sent ->
            building = null
            if (sent) reload++
        }
        return
    }
    Column(Modifier.fillMaxSize().testTag("quotes-screen")) {
        BackHandler(onBack = onClose)
        ScreenTopBar(stringResource(R.string.bipe_quotes_title), onClose, AppIcon.X)
        // The requests are the first commit's cards (quoteRequestItems): Answer builds the quote, Open shows the request.
        androidx.compose.foundation.lazy.LazyColumn(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            if (requests.isNotEmpty()) item { AgendaComposables.SectionTitle(stringResource(R.string.bipe_quote_requests_title)) }
            quoteRequestItems(requests, names, colors, { building = null to it }, opened)
            items(quotes.size) { index ->
                val quote = quotes[index]
                Row(Modifier.fillMaxWidth().clickable { building = quote to null }.padding(vertical = 8.dp)) {
                    Text(quote.customerName.orEmpty(), Modifier.weight(1f), color = colors.inkPrimary)
                    Text(quote.currentQuoteVersion?.let { FormatUtils.formatCurrency(it.totalAmountCents) }.orEmpty() + " · " + stringResource(quoteStatusLabel(quote.quoteStatus)), color = colors.inkSecondary)
                }
            }
        }
    }
    opened.value?.let { request -> QuoteRequestDetailsSheet(business, business.session.userId, request) { opened.value = null } }
}

/** The label of a quote's state. */
fun quoteStatusLabel(status: QuoteStatus): Int = when (status) {
    QuoteStatus.OFFERED -> R.string.bipe_quote_status_offered
    QuoteStatus.ACCEPTED -> R.string.bipe_quote_status_accepted
    QuoteStatus.REFUSED -> R.string.bipe_quote_status_refused
    QuoteStatus.EXPIRED -> R.string.bipe_quote_status_expired
}

/** When [request] was asked for, as a date and time (its own text when that can't be read). */
fun requestedAtText(request: QuoteRequest): String =
    runCatching { java.time.Instant.parse(request.createdAt) }.getOrNull()?.let { FormatUtils.formatInstantDate(it) + " " + FormatUtils.formatInstantTime(it) } ?: request.createdAt

/** The line of a quote request that says when it was asked for. */
@Composable
fun renderRequestedAt(request: QuoteRequest) {
    Text(requestedAtText(request), color = LocalAppColors.current.inkSecondary)
}

/** An offered quote's card: QuoteCard.kt's body (assayCircleAdapter) on the bar's card surface, for [customerName]; a tap opens its details. */
@Composable
fun renderQuoteCard(
    quote: Any, isCompany: Boolean, actions: ProfileNameCache, businessId: String, catalog: Map<Any, Any>,
    onOpen: () -> Unit, onRespond: (Boolean) -> Unit, onReply: () -> Unit, onChanged: () -> Unit,
    customerName: String?, onOpenLink: (String) -> Unit,
) {
    quote as BipeQuote
    val colors = LocalAppColors.current
    // The version picked in the card's history; null shows the current one.
    val picked = remember { mutableStateOf<Int?>(null) }
    val version = quote.versions.firstOrNull { it.version == picked.value } ?: quote.currentQuoteVersion
    // The visit line names the visit service from the business's catalogue names.
    val names = catalog.entries.associate { (id, name) -> id.toString() to name.toString() }
    Surface(onClick = onOpen, modifier = Modifier.fillMaxWidth(), color = colors.surfaceRaised, shape = MaterialTheme.shapes.medium) {
        assayCircleAdapter(
            quote, version, true, androidx.compose.ui.platform.LocalContext.current, names, colors,
            remember { mutableStateOf(false) }, remember { mutableStateOf(false) }, onOpen, onOpenLink, customerName, false, quote.quoteStatus,
            { onRespond(false) }, { onRespond(true) }, rememberCoroutineScope(), actions, businessId, onReply, picked, remember { mutableStateOf(null) },
        )
    }
}

/**
 * The quote builder for [customerName]: the lines of [quote]'s current version when it is revised
 * (else of a new quote for [request]), a catalogue item or a typed line added, each line's quantity
 * and unit price; it is valid for a week. Sending (SendQuoteFunction) closes it with true.
 * [link] asks for no link here: the quote goes to the customer's chat bar.
 */
@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Composable
fun QuoteBuilderScreen(cache: ProfileNameCache, quote: BipeQuote?, request: QuoteRequest?, customerName: String, link: Boolean, onClose: (Boolean) -> Unit) {
    val colors = LocalAppColors.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val lines = remember {
        androidx.compose.runtime.mutableStateListOf<QuoteLineDraft>().apply {
            quote?.currentQuoteVersion?.lines?.forEach { add(QuoteLineDraft(it.itemId, it.name, it.quantity.asText(), FormatUtils.formatCents(it.unitAmountCents))) }
        }
    }
    val catalog by androidx.compose.runtime.produceState(emptyList<app.api.model.BipeCatalogItem>()) {
        value = runCatching { cache.withSessionApi<List<app.api.model.BipeCatalogItem>> { api, token -> app.api.getOwnCatalog(api, token) } }.getOrDefault(emptyList()).filter { it.active }
    }
    val sending = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val validUntil = remember { mutableStateOf(java.time.LocalDate.now().plusDays(7)) }
    val visit = remember { mutableStateOf("") }
    val draft = remember { mutableStateOf<BookingView?>(null) }
    Column(Modifier.fillMaxSize().testTag("quote-builder")) {
        BackHandler(enabled = !sending.value) { onClose(false) }
        ScreenTopBar(customerName, if (sending.value) null else ({ onClose(false) }), AppIcon.X)
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(16.dp)) {
            androidx.compose.foundation.layout.FlowRow {
                for (item in catalog) TextButton({ lines.add(QuoteLineDraft(item.id, item.name, "1", item.price.amountCents?.let(FormatUtils::formatCents).orEmpty())) }) { Text(item.name) }
                TextButton({ lines.add(QuoteLineDraft(null, "", "1", "")) }) { Text(stringResource(R.string.bipe_quote_add_line)) }
            }
            lines.forEachIndexed { index, line ->
                if (line.valueName == null) androidx.compose.material3.OutlinedTextField(line.customName, { lines[index] = line.copy(customName = it) }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.bipe_quote_line_name)) })
                else Text(line.customName, color = colors.inkPrimary)
                Row {
                    androidx.compose.material3.OutlinedTextField(line.quantity, { lines[index] = line.copy(quantity = it) }, Modifier.weight(1f), label = { Text(stringResource(R.string.bipe_quote_quantity)) })
                    androidx.compose.material3.OutlinedTextField(line.valueValue, { lines[index] = line.copy(valueValue = it) }, Modifier.weight(1f), label = { Text(stringResource(R.string.bipe_quote_unit_price)) })
                }
            }
            error.value?.let { Text(it, color = colors.trustDangerInk) }
            TextButton(
                SendQuoteFunction(lines, scope, sending, error, validUntil, visit, quote != null, context, cache, { onClose(true) }, draft, quote, request),
                enabled = !sending.value && lines.isNotEmpty() && lines.all { it.valueName != null || it.customName.isNotBlank() },
            ) { Text(stringResource(if (quote != null) R.string.bipe_quote_send_revision else R.string.bipe_chat_bar_send_quote)) }
            // An offered quote's link for a customer without the app, shared as it stands (generateQuoteLink).
            val version = quote?.currentQuoteVersion
            if (version != null) {
                val linkVersion = remember { mutableStateOf<app.api.model.BipeQuoteVersionInput?>(null) }
                val input = app.api.model.BipeQuoteVersionInput(version.lines.map { app.api.model.QuoteLineInput(it.itemId, it.name, it.quantity, it.unitAmountCents) }, version.validUntil, version.visitServiceId)
                TextButton({
                    sending.value = true
                    error.value = null
                    scope.launch { app.recovery.generateQuoteLink(true, context, cache, quote, linkVersion, request, input, sending, error, onClose) }
                }, enabled = !sending.value) { BookingActionContent(9)(Unit) }
            }
        }
    }
}

/**
 * Brand marks: as a brand, the invites open to carry its mark (a code made for a label) and the marks
 * it granted, each revoked from here; as a reseller, a brand's code checked, then taken or refused.
 */
@Composable
fun BrandMarksScreen(business: ProfileNameCache, onClose: () -> Unit) {
    val colors = LocalAppColors.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var granted by remember { mutableStateOf<app.api.model.BipeGrantedBrandMarks?>(null) }
    val label = remember { mutableStateOf("") }
    var made by remember { mutableStateOf<app.api.model.BipeCreatedBrandMarkInvite?>(null) }
    val code = remember { mutableStateOf("") }
    var preview by remember { mutableStateOf<app.api.model.BipeBrandMarkInvitePreview?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    var reload by remember { mutableStateOf(0) }
    // The marks granted (their resellers by name), the brands whose marks this business carries, and its verified name.
    val grantedState = remember { mutableStateOf(app.api.model.BipeGrantedBrandMarks(emptyList(), emptyList())) }
    val brands = remember { mutableStateOf<List<String>>(emptyList()) }
    val verifiedName = remember { mutableStateOf<String?>(null) }
    val names = remember { androidx.compose.runtime.mutableStateMapOf<String, String>() }
    val loadStatus = remember { mutableStateOf<InputCode?>(null) }
    LaunchedEffect(reload) {
        loadStatus.value = null
        loadVerifiedBusinesses(brands, grantedState, verifiedName, names, loadStatus, business)
        granted = grantedState.value
    }
    // Runs [call], then reloads; a failure shows its message.
    val run: (suspend () -> Unit) -> Unit = { call ->
        error = null
        scope.launch {
            runCatching { call() }.onFailure { error = FormatUtils.errorMessage(context, it, R.string.bipe_error_generic) }
            reload++
        }
    }
    Column(Modifier.fillMaxSize().testTag("brand-marks")) {
        BackHandler(onBack = onClose)
        ScreenTopBar(stringResource(R.string.bipe_brand_mark_title), onClose, AppIcon.X)
        Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
            granted?.invites?.forEach { invite ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(invite.label, Modifier.weight(1f), color = colors.inkPrimary)
                    TextButton({ run { business.withSessionApi<Any?>(ApiCallContinuation(invite, 7)::invoke) } }) { Text(stringResource(R.string.bipe_team_remove_confirm)) }
                }
            }
            granted?.marks?.forEach { mark ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(mark.label + " · " + (names[mark.reseller] ?: mark.reseller), Modifier.weight(1f), color = colors.inkPrimary)
                    TextButton({ run { business.withSessionApi<Any?>(ApiCallContinuation(mark, 8)::invoke) } }) { Text(stringResource(R.string.bipe_team_remove_confirm)) }
                }
            }
            verifiedName.value?.let { Text(it, color = colors.trustVerifiedInk) }
            for (brand in brands.value) Text(stringResource(R.string.bipe_brand_marks_held, brand), color = colors.inkSecondary)
            if (loadStatus.value == InputCode.FAILED) Text(stringResource(R.string.bipe_error_generic), color = colors.trustDangerInk)
            androidx.compose.material3.OutlinedTextField(label.value, { label.value = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.bipe_brand_marks_label)) }, singleLine = true)
            TextButton({ run { made = business.withSessionApi(ApiCallContinuation(label, 6)::invoke) } }, enabled = label.value.isNotBlank()) { Text(stringResource(R.string.bipe_brand_marks_make_code)) }
            made?.let { Text(stringResource(R.string.bipe_brand_marks_code, it.code), color = colors.inkPrimary) }
            androidx.compose.material3.OutlinedTextField(code.value, { code.value = it }, Modifier.fillMaxWidth().padding(top = 16.dp), label = { Text(stringResource(R.string.bipe_brand_marks_code_field)) }, singleLine = true)
            TextButton({ run { preview = business.withSessionApi(BusinessApiCall(3, code.value.trim())::invoke) } }, enabled = code.value.isNotBlank()) { Text(stringResource(R.string.bipe_brand_marks_check)) }
            preview?.let { seen ->
                Text(seen.brandName + " · " + seen.label, color = colors.inkPrimary)
                val invite = app.api.model.BipeBrandMarkInvite(code.value.trim(), seen.label, "", seen.expiresAt)
                Row {
                    for ((answer, text) in listOf(0 to R.string.bipe_brand_marks_accept, 1 to R.string.bipe_agenda_decline)) {
                        TextButton({ run { ResetInputCoroutine(business, invite, code).reset(answer); preview = null } }) { Text(stringResource(text)) }
                    }
                }
            }
            error?.let { Text(it, color = colors.trustDangerInk) }
        }
    }
}

/** A queue's action as a card (ComposeTextLambda's last kind): its label; a tap runs it. */
@Composable
fun QueueActionCard(text: String, onClick: () -> Unit) {
    Card(onClick, Modifier.fillMaxWidth()) {
        Text(text, Modifier.padding(16.dp), color = LocalAppColors.current.inkPrimary)
    }
}

/** The count held in [state] (StateUpdateAction's kind 0 adds one to it). */
fun stateToInt(state: androidx.compose.runtime.MutableState<*>): Int = (state.value as Number).toInt()
