/*
 * Compose screens for ordering from a business catalog. The owner sees an order list with an
 * action card per order, a form for new orders and a dialog for pickup slots, and the customer has
 * an order sheet. A cart is a map from catalog item id to quantity. selectedLines turns it into
 * item and quantity pairs in catalog order, and those pairs are what createOrder and placeOrder
 * receive. Each network call runs in a coroutine that sets a sending or busy flag, disables inputs
 * and shows the exception message or a fallback string on failure. A reload counter restarts the
 * LaunchedEffect that fetches the data.
 */
@file:OptIn(ExperimentalLayoutApi::class)
@file:JvmName("OrderScreens")

package app.agenda

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import chat.bipe.app.R
import app.agenda.FormatUtils.formatCurrency as formatMoney
import app.api.model.BipeBookingCustomer as BipeCustomer
import app.api.model.BipeCatalogItem
import app.api.model.BipeOrder
import app.api.model.BipeRefuseReason
import app.api.model.OrderStatus
import app.room2.GroupTopBar as ScreenTopBar
import app.ui.LocalAppColors
import app.ui.buttons.PrimaryButton
import app.ui.icons.AppIcon
import java.time.LocalTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Half-hour slots plus the last minute of the day.
val closingTimes = buildTimeSlots(30) + LocalTime.of(23, 59)

/**
 * Owner form for creating an order for a customer. It loads the catalog, keeps a local cart and
 * passes the id returned by createOrder to onOpen. onOpen(null) means the form was closed without
 * creating anything.
 */
@Composable
private fun NewOrderSection(
    business: ProfileNameCache,
    customers: ArrayList<Pair<String, String>>,
    onOpen: (String?) -> Unit,
) {
  val color = LocalAppColors.current
  val context = LocalContext.current
  val scope = rememberCoroutineScope()
  // Stays null until a load succeeds, so null together with error tells a failed load apart from
  // one still in progress.
  var catalog by remember { mutableStateOf<List<BipeCatalogItem>?>(null) }
  // Keyed by catalog item id. OrderLineItems removes a key when its quantity drops to zero.
  val cart = remember { mutableStateMapOf<String, Int>() }
  var fulfilment by remember { mutableStateOf("pickup") }
  var customer by remember { mutableStateOf<BipeCustomer?>(null) }
  var sending by remember { mutableStateOf(false) }
  var error by remember { mutableStateOf<String?>(null) }
  // Incrementing this restarts the LaunchedEffect below, which is how the retry button refetches
  // the catalog.
  var reload by remember { mutableIntStateOf(0) }
  LaunchedEffect(reload) {
    try {
      catalog = business.loadCatalog()
    } catch (e: Exception) {
      // On failure catalog stays null, so the branch below shows CatalogLoadError instead of the
      // spinner.
      error = e.message ?: context.getString(R.string.bipe_order_load_failed)
    }
  }
  Column(Modifier.fillMaxSize().testTag("order-owner")) {
    // While sending, null is passed instead of the close lambda, so the form is not closed in the
    // middle of a request.
    ScreenTopBar(stringResource(R.string.bipe_order_new), if (!sending) ({ onOpen(null) }) else null, AppIcon.X)
    val value = catalog
    if (value == null) {
      // Retry clears error before bumping reload, so the spinner branch shows while the refetch
      // runs; the elvis only satisfies the nullable delegated property.
      if (error != null) CatalogLoadError(error ?: "") { error = null; reload++ }
      else Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = color.accentInk) }
    } else {
      // Recomputed on every recomposition, so the total and the submit button's enabled state
      // follow each stepper change at once.
      val lines = selectedLines(value, cart)
      Column(
          Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
          verticalArrangement = Arrangement.spacedBy(8.dp)
      ) {
        OrderLineItems(value, cart, !sending)
        if (lines.isNotEmpty()) {
          Text(
              stringResource(R.string.bipe_order_total) + " · " + formatMoney(totalCents(lines)),
              Modifier.padding(top = 8.dp), color = color.inkPrimary, fontWeight = FontWeight.SemiBold,
              style = MaterialTheme.typography.titleSmall
          )
        }
        // The callback receives null until a customer resolves. Submit stays disabled while
        // customer is null.
        CustomerSection(customers, !sending) { customer = it }
        FulfilmentSection(fulfilment, !sending) { fulfilment = it }
        error?.let { Text(it, color = color.trustDangerInk) }
        // The customer is read into a local before launching, so the coroutine uses the value from
        // the moment of the tap; if it is null nothing is sent.
        PrimaryButton(
            onClick = {
              val target = customer
              if (target != null) scope.launch {
                sending = true; error = null
                try {
                  // The created order's id is handed to onOpen. In OwnerOrders a non-null id
                  // closes the overlay and reloads the list.
                  onOpen(business.createOrder(target, lines, fulfilment))
                } catch (e: Exception) {
                  error = e.message ?: context.getString(R.string.bipe_order_action_failed)
                } finally {
                  sending = false
                }
              }
            },
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
            enabled = !sending && lines.isNotEmpty() && customer != null
        ) { Text(stringResource(R.string.bipe_order_submit)) }
        Spacer(Modifier.size(16.dp))
      }
    }
  }
}

/**
 * Full-screen message with a retry button, shared by the screens that fail to load their data.
 */
@Composable
internal fun CatalogLoadError(text: String, onRetry: () -> Unit) {
  val color = LocalAppColors.current
  Column(
      Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp),
      horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Text(text, color = color.inkPrimary, textAlign = TextAlign.Center)
    TextButton(onRetry) { Text(stringResource(R.string.bipe_retry)) }
  }
}

/**
 * Shows the in-person payment chip as a label only; its onClick does nothing, so there is no
 * payment choice to make.
 */
@Composable
internal fun PaymentSection() {
  val color = LocalAppColors.current
  Text(
      stringResource(R.string.bipe_order_payment), style = MaterialTheme.typography.labelLarge,
      color = color.inkPrimary
  )
  FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
    SuggestionChip(onClick = {}, label = { Text(stringResource(R.string.bipe_order_payment_in_person)) })
  }
}

/**
 * Lets the user pick a customer from the candidate chats or type a user id by hand, and reports
 * the result through onChange.
 */
@Composable
internal fun CustomerSection(
    candidates: List<Pair<String, String>>,
    enabled: Boolean,
    onChange: (BipeCustomer?) -> Unit
) {
  val color = LocalAppColors.current; val typography = MaterialTheme.typography
  // starts with manual entry when no chats are on record
  var fromChats by remember { mutableStateOf(candidates.isNotEmpty()) }
  var chatId by remember { mutableStateOf<String?>(null) }; var manualId by remember { mutableStateOf("") }
  // Runs on first composition and again whenever the mode, the chosen chat or the typed id
  // changes, so the parent always holds the latest resolveCustomer result.
  LaunchedEffect(fromChats, chatId, manualId) { onChange(resolveCustomer(fromChats, chatId, manualId)) }
  Text(
      stringResource(R.string.bipe_agenda_customer), style = typography.labelLarge,
      color = color.inkPrimary
  )
  FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
    // The chat chip is disabled when there are no candidates, so manual entry is the only mode in
    // that case.
    FilterChip(selected = fromChats, onClick = { fromChats = true }, label = { Text(stringResource(R.string.bipe_agenda_customer_from_chats)) }, enabled = enabled && candidates.isNotEmpty())
    FilterChip(selected = !fromChats, onClick = { fromChats = false }, label = { Text("manual user id") }, enabled = enabled)
  }
  // Each candidate pair is an id and a display text. The field shows the text for the chosen id,
  // or an empty string before anything is picked.
  if (fromChats) PickerField(stringResource(R.string.bipe_agenda_customer_from_chats), candidates.firstOrNull { it.first == chatId }?.second.orEmpty(), candidates, enabled) { id -> chatId = id }
  else OutlinedTextField(manualId, { manualId = it }, modifier = Modifier.fillMaxWidth(), enabled = enabled, label = { Text("manual user id") }, singleLine = true)
}

/**
 * Three chips, of which only the one equal to value is selected; tapping a chip reports its raw
 * key through onPick.
 */
@Composable
internal fun FulfilmentSection(value: String, enabled: Boolean, onPick: (String) -> Unit) {
  val color = LocalAppColors.current; val typography = MaterialTheme.typography
  Text(
      stringResource(R.string.bipe_order_fulfilment), style = typography.labelLarge,
      color = color.inkPrimary
  )
  // The raw keys are the values passed to the order calls; the chips show their labels.
  FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) { listOf("pickup", "delivery", "in_store").forEach { FilterChip(selected = value == it, enabled = enabled, onClick = { onPick(it) }, label = { Text(stringResource(fulfilmentLabel(it))) }) } }
}

/**
 * Card for one order that shows its summary and the actions allowed by route and status. Each
 * action runs through startCustomerLookup and calls onChanged after it succeeds.
 */
@Composable
internal fun OrderCustomerCard(
    order: BipeOrder,
    enabled: Boolean,
    business: ProfileNameCache,
    route: String,
    subtitle: String?,
    onChanged: () -> Unit,
    onOpenChat: ((String) -> Unit)? = null
) {
  val context = LocalContext.current
  val color = LocalAppColors.current; val scope = rememberCoroutineScope()
  val summary = order.summary()
  // busy and error are kept as MutableState objects rather than delegates so they can be passed to
  // startCustomerLookup and SessionStartAction, which write them from coroutines.
  val busy = remember { mutableStateOf(false) }
  val error = remember { mutableStateOf<String?>(null) }
  var confirmCancel by remember { mutableStateOf(false) }
  var pickTime by remember { mutableStateOf(false) }
  var pickReason by remember { mutableStateOf(false) }
  Surface(Modifier.fillMaxWidth().testTag("order-customer"), shape = RoundedCornerShape(16.dp), color = color.surfaceRaised) {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
      subtitle?.let { Text(it, style = MaterialTheme.typography.labelLarge, color = color.inkPrimary) }
      OrderSummary(summary)
      error.value?.let { Text(it, color = color.trustDangerInk) }
      if (busy.value) CircularProgressIndicator(color = color.accentInk)
      Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        onOpenChat?.let { open -> TextButton({ open(order.id) }, enabled = enabled) { Text(stringResource(R.string.bipe_order_open_chat)) } }
        // The owner ("owner" route) accepts a sent order with its pickup time, then marks it ready and done;
        // either side cancels it until it is ready.
        val status = order.resolveStatus()
        // Only the "owner" route gets the set-pickup, refuse and step buttons. Any route gets open
        // chat and, for SENT or ACCEPTED orders, cancel.
        val owner = route == "owner"
        if (owner && status == OrderStatus.SENT) TextButton({ pickTime = true }, enabled = enabled && !busy.value) { Text(stringResource(R.string.bipe_order_set_pickup)) }
        // The owner refuses a sent order with a reason (picked in the dialog below).
        if (owner && status == OrderStatus.SENT) TextButton({ pickReason = true }, enabled = enabled && !busy.value, content = ActionButtonContent(4) as @Composable RowScope.() -> Unit)
        // Each row maps a required status to a step number and a label, so mark ready appears only
        // on ACCEPTED orders and mark done only on READY ones. The step number goes to
        // SessionStartAction together with the shared busy and error state.
        for ((step, from, label) in listOf(Triple(1, OrderStatus.ACCEPTED, R.string.bipe_order_mark_ready), Triple(2, OrderStatus.READY, R.string.bipe_order_mark_done))) {
          if (owner && status == from) TextButton({ SessionStartAction(business, order, scope, busy, error, onChanged, context, step).invoke() }, enabled = enabled && !busy.value) { Text(stringResource(label)) }
        }
        // Tapping cancel only opens the confirmation dialog below; nothing is sent until it is
        // confirmed.
        if (status == OrderStatus.SENT || status == OrderStatus.ACCEPTED) TextButton({ confirmCancel = true }, enabled = enabled && !busy.value) { Text(stringResource(R.string.bipe_order_cancel)) }
      }
    }
  }
  // confirmCancel is cleared before the call starts, so the dialog closes right away and progress
  // shows on the card through busy.
  if (confirmCancel) {
    AlertDialog(
        onDismissRequest = { confirmCancel = false },
        confirmButton = {
          TextButton({
            confirmCancel = false
            // The route is passed through to cancelOrder along with the order.
            startCustomerLookup(scope, busy, error, onChanged, context) { business.cancelOrder(order, route) }
          }, enabled = enabled) { Text(stringResource(android.R.string.ok), color = color.trustDangerInk) }
        },
        dismissButton = { TextButton({ confirmCancel = false }) { Text(stringResource(android.R.string.cancel)) } },
        title = { Text(stringResource(R.string.bipe_order_cancel)) },
        containerColor = color.surfaceBase
    )
  }
  // The confirmButton slot holds a column with one button per BipeRefuseReason entry. Tapping a
  // reason closes the dialog and starts the call with that reason.
  if (pickReason) {
    AlertDialog(
        onDismissRequest = { pickReason = false },
        confirmButton = {
          Column {
            for (reason in BipeRefuseReason.entries) TextButton({
              pickReason = false
              startCustomerLookup(scope, busy, error, onChanged, context) { business.withSessionApi<Any?>(ApiCallCoroutine(8, order, reason)) }
            }) { Text(stringResource(FormatUtils.refuseReasonLabel(reason))) }
          }
        },
        dismissButton = { TextButton({ pickReason = false }) { Text(stringResource(android.R.string.cancel)) } },
        title = { Text(stringResource(R.string.bipe_order_refuse_title)) },
        containerColor = color.surfaceBase
    )
  }
  // Picking a time closes the dialog and passes that time to acceptOrder.
  if (pickTime) {
    PickupTimeDialog({ pickTime = false }) { time ->
      pickTime = false
      startCustomerLookup(scope, busy, error, onChanged, context) { business.acceptOrder(order, time) }
    }
  }
}

/**
 * Runs a suspend action with shared progress and error state. busy is set and error cleared before
 * launching, so buttons disable on the next frame. onChanged runs only if the action returns
 * normally, and the finally block clears busy on both success and failure.
 */
internal fun startCustomerLookup(
    scope: CoroutineScope,
    busy: MutableState<Boolean>,
    error: MutableState<String?>,
    onChanged: () -> Unit,
    context: Context,
    action: suspend () -> Unit
) {
  busy.value = true
  error.value = null
  scope.launch {
    try {
      action()
      onChanged()
    } catch (e: Exception) {
      // The exception's message is shown as it is. The fallback string is used only when the
      // message is null.
      error.value = e.message ?: context.getString(R.string.bipe_order_action_failed)
    } finally {
      busy.value = false
    }
  }
}

/**
 * Customer sheet for ordering in a chat. The cart is hoisted to the caller, and products seed the
 * catalog until a fetch replaces it. onClose receives the placed order's id, or null when the
 * sheet is closed or business is null.
 */
@Composable
internal fun CreateOrderSheet(
    business: ProfileNameCache?,
    chatId: String?,
    products: List<BipeCatalogItem>,
    cart: SnapshotStateMap<String, Int>,
    onClose: (String?) -> Unit
) {
  val color = LocalAppColors.current
  val context = LocalContext.current
  val scope = rememberCoroutineScope()
  var catalog by remember { mutableStateOf(products) }
  var fulfilment by remember { mutableStateOf("pickup") }
  var sending by remember { mutableStateOf(false) }
  var error by remember { mutableStateOf<String?>(null) }
  var reload by remember { mutableIntStateOf(0) }
  // Refetches when chatId changes or after a failed submit. When business is null there is no
  // fetch, and the given products stay in use.
  LaunchedEffect(chatId, reload) {
    if (business != null) try {
      catalog = business.catalogItems(chatId)
      // Drops cart entries for items that are no longer in the catalog. For example, a cart of
      // {a:2, b:1} with catalog ids {a} becomes {a:2}.
      cart.keys.retainAll(catalog.map { it.id }.toSet())
    } catch (e: kotlinx.coroutines.CancellationException) {
      throw e
    } catch (e: Exception) {
      error = e.message ?: context.getString(R.string.bipe_order_load_failed)
    }
  }
  val lines = selectedLines(catalog, cart)
  Column(Modifier.fillMaxSize().testTag("order-customer")) {
    ScreenTopBar(stringResource(R.string.bipe_order_make), if (sending) null else ({ onClose(null) }), AppIcon.X)
    Column(
        Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
      OrderLineItems(catalog, cart, !sending)
      Text(
          stringResource(R.string.bipe_order_cart), Modifier.padding(top = 12.dp), style = MaterialTheme.typography.titleMedium,
          color = color.inkPrimary
      )
      if (lines.isEmpty()) {
        Text(stringResource(R.string.bipe_order_empty), color = color.inkPrimary)
      } else {
        for ((item, quantity) in lines) {
          // The line price treats a null amount as 0 cents; 3 units at 250 cents show as 750 cents
          // formatted.
          Text(
              stringResource(R.string.bipe_order_line, quantity.toString(), item.name) + " · " +
                  formatMoney((item.price.amountCents ?: 0L) * quantity),
              color = color.inkPrimary
          )
        }
        Text(
            stringResource(R.string.bipe_order_total) + " · " + formatMoney(totalCents(lines)),
            color = color.inkPrimary, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall
        )
      }
      FulfilmentSection(fulfilment, !sending) { fulfilment = it }
      PaymentSection()
      Text(stringResource(R.string.bipe_order_address_in_chat), style = MaterialTheme.typography.bodySmall, color = color.inkPrimary)
      error?.let { Text(it, color = color.trustDangerInk) }
      // With a null business, placeOrder is not called and onClose receives null, which closes the
      // sheet.
      PrimaryButton(
          onClick = {
            scope.launch {
              sending = true; error = null
              try {
                onClose(business?.placeOrder(chatId, lines, fulfilment))
              } catch (e: Exception) {
                error = e.message ?: context.getString(R.string.bipe_order_action_failed)
                // A failed submit bumps reload, so the catalog is refetched and the cart is pruned
                // to items that still exist.
                reload++
              } finally {
                sending = false
              }
            }
          },
          modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
          enabled = !sending && lines.isNotEmpty()
      ) {
        // While sending, the button shows a spinner instead of the submit label.
        if (sending) CircularProgressIndicator(color = color.accentInk) else Text(stringResource(R.string.bipe_order_submit))
      }
      Spacer(Modifier.size(16.dp))
    }
  }
}

/**
 * Owner order list with overlays for a new order and for settings. It reloads on a manual trigger,
 * on each refresh tick and after any card action succeeds.
 */
@Composable
internal fun OwnerOrders(
    business: ProfileNameCache,
    customers: ArrayList<Pair<String, String>>,
    onOpen: (String) -> Unit,
    onClose: () -> Unit
) {
  val color = LocalAppColors.current
  var orders by remember { mutableStateOf<List<BipeOrder>?>(null) }
  // Maps order id to customer name, used as the card subtitle. Orders without a name get no entry
  // and show no subtitle.
  val notes = remember { mutableStateMapOf<String, String>() }
  var failed by remember { mutableStateOf(false) }
  var reload by remember { mutableIntStateOf(0) }
  var overlay by remember { mutableStateOf<OwnerOverlay?>(null) }
  val tick = rememberRefreshTick()
  // This refetches on a manual reload and on each new tick value. notes (each order's customer)
  // are set again only when a load succeeds.
  LaunchedEffect(reload, tick) {
    try {
      orders = business.ownerOrders()
      // Cleared before refilling, so entries for orders no longer returned disappear.
      notes.clear()
      orders!!.forEach { order -> order.customer.name?.let { notes[order.id] = it } }
      failed = false
    } catch (e: Exception) {
      // On failure the last loaded list is kept. The error screen appears only if no load has ever
      // succeeded.
      failed = true
    }
  }
  Column(Modifier.fillMaxSize().testTag("order-owner")) {
    androidx.activity.compose.BackHandler(onBack = onClose)
    ScreenTopBar(stringResource(R.string.bipe_orders_title), onClose, AppIcon.X, actions = {
      TextButton({ overlay = OwnerOverlay.NewOrder }) { Text(stringResource(R.string.bipe_order_new), color = color.accentInk) }
      TextButton({ overlay = OwnerOverlay.Settings }) { Text(stringResource(R.string.bipe_order_settings), color = color.accentInk) }
    })
    val value = orders
    // The order of these checks sets what is shown: error when nothing is loaded and the last load
    // failed, then the spinner, then the empty text, then the list.
    if (failed && value == null) {
      CatalogLoadError(stringResource(R.string.bipe_order_load_failed)) { reload++ }
    } else if (value == null) {
      Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = color.accentInk) }
    } else if (value.isEmpty()) {
      Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
        Text(stringResource(R.string.bipe_order_owner_empty), color = color.inkPrimary, textAlign = TextAlign.Center)
      }
    } else {
      LazyColumn(Modifier.fillMaxSize().padding(horizontal = 12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        items(value) { order ->
          OrderCustomerCard(order, enabled = true, business = business, route = "owner", subtitle = notes[order.id], onChanged = { reload++ }, onOpenChat = onOpen)
        }
      }
    }
  }
  when (overlay) {
    null -> Unit
    // The new-order form is shown full screen. Its onOpen closes the overlay and reloads only when
    // an order id came back.
    OwnerOverlay.NewOrder -> FullScreenDialog({ overlay = null }) {
      NewOrderSection(business, customers) { created ->
        overlay = null
        if (created != null) reload++
      }
    }
    OwnerOverlay.Settings -> OrderSettingsDialog(business) { overlay = null }
  }
}

/**
 * Loads the pickup-time settings, lets the owner toggle half-hour slots and saves them with the
 * closing time. Save stays disabled until the load has succeeded.
 */
@Composable
private fun OrderSettingsDialog(business: ProfileNameCache, onClose: () -> Unit) {
  val color = LocalAppColors.current
  val context = LocalContext.current
  val scope = rememberCoroutineScope()
  var settings by remember { mutableStateOf<OrderSettings?>(null) }
  val slots = remember { mutableStateListOf<LocalTime>() }
  // Starts at 23:59 until the loaded value replaces it. Nothing in this dialog changes it
  // afterwards, so save sends it back as loaded.
  var closing by remember { mutableStateOf(LocalTime.of(23, 59)) }
  var saving by remember { mutableStateOf(false) }
  var error by remember { mutableStateOf<String?>(null) }
  LaunchedEffect(Unit) {
    try {
      val loaded = business.orderSettings()
      settings = loaded
      // Copied into a snapshot list so that toggling a chip recomposes its selected state.
      slots.clear(); slots.addAll(loaded.pickupTimes)
      closing = loaded.closingTime
    } catch (e: Exception) {
      error = e.message ?: context.getString(R.string.bipe_order_load_failed)
    }
  }
  AlertDialog(
      onDismissRequest = { if (!saving) onClose() },
      confirmButton = {
        TextButton({
          scope.launch {
            saving = true; error = null
            try {
              business.saveOrderSettings(slots.toList(), closing)
              onClose()
            } catch (e: Exception) {
              error = e.message ?: context.getString(R.string.bipe_order_action_failed)
            } finally {
              saving = false
            }
          }
        }, enabled = !saving && settings != null) { Text(stringResource(R.string.bipe_agenda_save)) }
      },
      dismissButton = { TextButton(onClose, enabled = !saving) { Text(stringResource(android.R.string.cancel)) } },
      title = { Text(stringResource(R.string.bipe_order_settings)) },
      text = {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
          // The spinner shows only while neither settings nor an error has arrived.
          if (settings == null && error == null) CircularProgressIndicator(color = color.accentInk)
          error?.let { Text(it, color = color.trustDangerInk) }
          Text(closing.toString(), color = color.inkPrimary)
          FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Toggling on appends to the end of slots, so the saved list follows tap order.
            // Starting from no slots, tapping 10:00 and then 09:30 saves [10:00, 09:30].
            closingTimes.forEach { time ->
              FilterChip(
                  selected = time in slots,
                  onClick = { if (time in slots) slots.remove(time) else slots.add(time) },
                  label = { Text(time.toString()) },
                  enabled = !saving
              )
            }
          }
        }
      },
      containerColor = color.surfaceBase
  )
}

/**
 * One row per catalog item with a thumbnail, name, unit price and a stepper that writes straight
 * into cart.
 */
@Composable
private fun OrderLineItems(products: List<BipeCatalogItem>, cart: MutableMap<String, Int>, enabled: Boolean) {
  val color = LocalAppColors.current
  for (item in products) {
    Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
      ItemThumbnail(item.photo, item.name, 48)
      Spacer(Modifier.size(12.dp))
      Column(Modifier.weight(1f)) {
        Text(item.name, style = MaterialTheme.typography.bodyLarge, color = color.inkPrimary)
        Text(formatMoney(item.price.amountCents ?: 0L), style = MaterialTheme.typography.bodyMedium, color = color.inkPrimary)
      }
      // A quantity of zero or below removes the key, so this path never leaves zero entries in the
      // cart.
      QuantityStepper(item.name, cart[item.id] ?: 0, enabled) { quantity ->
        if (quantity <= 0) cart.remove(item.id) else cart[item.id] = quantity
      }
    }
    HorizontalDivider(color = color.lineSubtle)
  }
}

/**
 * Shows an add button at zero that sets the quantity to 1. Above zero it shows minus and plus
 * buttons whose content descriptions name the resulting count; at 3 the minus reads "label, name:
 * 2".
 */
@Composable
internal fun QuantityStepper(name: String, quantity: Int, enabled: Boolean, onChange: (Int) -> Unit) {
  val color = LocalAppColors.current
  val label = stringResource(R.string.bipe_order_quantity)
  if (quantity <= 0) {
    TextButton({ onChange(1) }, enabled = enabled) { Text(stringResource(R.string.bipe_order_add)) }
    // The early return ends the stepper at zero, so minus and plus are never shown for an item not
    // yet in the cart.
    return
  }
  Row(verticalAlignment = Alignment.CenterVertically) {
    val decrease = "$label, $name: ${quantity - 1}"
    // At quantity 1 this reports 0, which OrderLineItems treats as removing the item.
    TextButton({ onChange(quantity - 1) }, Modifier.semantics { contentDescription = decrease }, enabled = enabled) { Text("−") }
    Text(
        quantity.toString(), Modifier.widthIn(min = 24.dp), color = color.inkPrimary, textAlign = TextAlign.Center,
        style = MaterialTheme.typography.titleMedium
    )
    val increase = "$label, $name: ${quantity + 1}"
    // quantities are capped at 999
    TextButton({ onChange(quantity + 1) }, Modifier.semantics { contentDescription = increase }, enabled = enabled && quantity < 999) { Text("+") }
  }
}

/**
 * Lists every entry of closingTimes as a button. The confirm slot is empty because tapping a time
 * is itself the choice.
 */
@Composable
private fun PickupTimeDialog(onDismiss: () -> Unit, onPick: (LocalTime) -> Unit) {
  val color = LocalAppColors.current
  AlertDialog(
      onDismissRequest = onDismiss,
      confirmButton = {},
      dismissButton = { TextButton(onDismiss) { Text(stringResource(android.R.string.cancel)) } },
      title = { Text(stringResource(R.string.bipe_order_set_pickup)) },
      text = {
        Column(Modifier.verticalScroll(rememberScrollState())) {
          closingTimes.forEach { time -> TextButton({ onPick(time) }) { Text(time.toString(), color = color.inkPrimary) } }
        }
      },
      containerColor = color.surfaceBase
  )
}

/**
 * Walks the products in order and keeps those with a positive cart quantity, so cart keys that are
 * missing from products are ignored. With products [a, b, c] and cart {c:1, a:2}, the result is
 * [(a,2), (c,1)].
 */
private fun selectedLines(products: List<BipeCatalogItem>, cart: SnapshotStateMap<String, Int>): ArrayList<Pair<BipeCatalogItem, Int>> =
  products.mapNotNullTo(ArrayList()) { item -> cart[item.id]?.takeIf { it > 0 }?.let { item to it } }

/**
 * Sums price times quantity as a Long, counting a null amount as 0. Two of an item at 450 plus one
 * unpriced item gives 900.
 */
private fun totalCents(lines: ArrayList<Pair<BipeCatalogItem, Int>>): Long {
  var total = 0L
  for ((item, quantity) in lines) total += (item.price.amountCents ?: 0L) * quantity
  return total
}
