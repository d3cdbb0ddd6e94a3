/*
 * Composes the agenda and catalogue screens from state held in view models (BookingViewModel,
 * AgendaViewModel, WorkViewModel) or in remembered MutableStates. Clicks write those states, and
 * the composables that read them recompose. Server work runs in coroutines started by
 * rememberCoroutineScope or LaunchedEffect, through ProfileNameCache.withSessionApi or its
 * accountApi. The customer's booking sheet moves through BookingStep SERVICE, PERSON, TIME and
 * CONFIRM by writing viewModel.step: a slot pick holds a booking, the confirm button saves it, and
 * a non-null saved value ends the sheet. Failures become error text, and the try blocks rethrow
 * CancellationException.
 */
package app.agenda

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.setValue
import androidx.compose.runtime.getValue
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.api.getBusinessCatalog
import app.api.model.BipeBooking
import app.api.model.fetchProfile
import app.api.model.fetchProfileOrNull
import app.api.model.BipeCatalogItem
import app.api.model.BipeSlot
import app.api.model.Booking
import app.ui.LocalAppColors
import chat.bipe.app.R
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** The agenda's composables and helpers that the screens of other folders call by this one name. */
object AgendaComposables {

    /** The work notes pane's close button and its field's placeholder. */
    @JvmField
    val notesCloseContent: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = { Text(stringResource(R.string.bipe_app_close)) }

    /**
     * This goes in the notes field while it is empty. Like the close content, its string is read
     * through stringResource each time it composes.
     */
    @JvmField
    val notesPlaceholder: @Composable () -> Unit = { Text(stringResource(R.string.bipe_chat_notes_placeholder)) }

    /** The owner's queue row's labels (WorkRowContent): its call-next button and its add walk-in button, ActionButtonContent's cases 20 and 21. */
    @JvmField
    val timelineContent = ActionButtonContent(20)

    /**
     * Both button labels are fields of an object. So each ActionButtonContent is made once, when
     * AgendaComposables is first used, and every queue row shares that one instance.
     */
    @JvmField
    val retryContent = ActionButtonContent(21)

    /** The payment chip's label: orders are paid in person (as PaymentSection says). */
    @JvmField
    val chipLabel: @Composable () -> Unit = { Text(stringResource(R.string.bipe_order_payment_in_person)) }

    /** Escapes text for an iCalendar TEXT value: backslash, semicolon, comma and line breaks. */
    @JvmStatic
    fun escapeIcalText(text: String): String =
        text.replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,").replace("\r\n", "\\n").replace("\n", "\\n")

    /**
     * Writes go into Compose snapshot state, so any composable that read this flag recomposes
     * after the write.
     */
    @JvmStatic
    fun writeFlag(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    /**
     * Reading the flag inside a composable subscribes that composable to later writes, whether
     * they come through writeFlag or from elsewhere.
     */
    @JvmStatic
    fun readFlag(state: MutableState<Boolean>): Boolean = state.value

    /**
     * The booking sheet with a business ([route]): service, person, time, then confirm. A [serviceId]
     * starts at that service; an [initialBooking] is moved to the picked slot; with [onSaved] the
     * picked slot is handed to it instead of being booked. [onDone] gets whether something was booked.
     */
    @JvmStatic
    @Composable
    fun showAgendaSheet(
        actions: ProfileNameCache,
        route: String,
        serviceId: String?,
        initialBooking: BipeBooking? = null,
        onSaved: Function4<Booking?, LocalDate, String, BipeCatalogItem?, Unit>? = null,
        onDone: (Boolean) -> Unit,
    ) {
        // The view model is kept across recompositions and rebuilt only when actions or route
        // change. The context, scope, initialBooking and onSaved it captures come from the
        // composition that first made it.
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val viewModel = remember(actions, route) { BookingViewModel(context, actions, route, scope, initialBooking, onSaved) }
        // Runs once per view model. It loads the business's catalogue, keeps only the active items
        // of kind "service", and goes straight to the person step when a preset matches.
        LaunchedEffect(viewModel) {
            viewModel.setLoading(true)
            try {
                val services = getBusinessCatalog(actions.accountApi, route).filter { it.active && it.kind == "service" }
                viewModel.items.value = services
                // The preset id is serviceId, or else the moved booking's serviceId. For example,
                // serviceId null with initialBooking.serviceId "s7" picks the service whose id is
                // "s7". With no match the sheet stays on the service step.
                val preset = services.firstOrNull { it.id == (serviceId ?: initialBooking?.serviceId) }
                if (preset != null) {
                    // selectService runs before the step moves on, in the same order as a tap in
                    // the service list.
                    viewModel.selectService(preset)
                    viewModel.step.value = BookingStep.PERSON
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown, so a sheet that leaves composition mid-load ends the
                // effect without showing a load error. Any other failure becomes the sheet's error
                // text, and items keeps the value it had.
                throw e
            } catch (e: Exception) {
                viewModel.setError(FormatUtils.errorMessage(context, e, R.string.bipe_agenda_load_failed))
            }
            // This is reached after a successful load or a handled failure, so the service step's
            // spinner clears in both cases.
            viewModel.setLoading(false)
        }
        // A confirmed or moved booking ends the sheet.
        LaunchedEffect(viewModel.saved.value) { if (viewModel.saved.value != null) onDone(true) }
        // The action is remembered per view model and onDone pair, so the back handler below calls
        // the same QueueAction instance across recompositions.
        val back = remember(viewModel, onDone) { QueueAction(viewModel, onDone, 0) }
        // While the sheet is composed, a system back press is routed to that action rather than to
        // the screen's earlier back handling.
        BackHandler { back() }
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp).testTag("agenda-sheet"), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Only the current step's content is composed. The writes to viewModel.step elsewhere
            // in this object are what move the sheet between steps.
            when (viewModel.step.value) {
                BookingStep.SERVICE -> ServicePicker(viewModel)
                BookingStep.PERSON -> PersonPicker(viewModel)
                BookingStep.TIME -> TimePicker(viewModel)
                BookingStep.CONFIRM -> {
                    // held is the booking that pickSlot got back for the picked slot. It stays
                    // null until a slot is held, and while it is null the confirm button stays
                    // disabled.
                    val held = viewModel.pendingConfirmation.value
                    Text(stringResource(R.string.bipe_agenda_confirm), style = MaterialTheme.typography.titleMedium)
                    // held.start goes through Instant.parse, so it must be an ISO-8601 instant
                    // string. Its date and time are formatted separately and joined by a space.
                    if (held != null) Text(FormatUtils.formatInstantDate(Instant.parse(held.start)) + " " + FormatUtils.formatInstantTime(Instant.parse(held.start)))
                    Button(
                        onClick = {
                            viewModel.setLoading(true)
                            scope.launch {
                                // The save confirms the held booking through ApiCallCoroutine kind
                                // 0. Its result is cast to BipeBooking and put into saved, and the
                                // saved effect above turns that into onDone(true).
                                try {
                                    // A result of any other type fails the cast, and that failure
                                    // is reported like a failed save.
                                    viewModel.saved.value = actions.withSessionApi(ApiCallCoroutine(0, viewModel, held)) as BipeBooking
                                } catch (e: CancellationException) {
                                    throw e
                                } catch (e: Exception) {
                                    viewModel.setError(FormatUtils.errorMessage(context, e, R.string.bipe_agenda_error_save))
                                }
                                // Clears loading after a save or a handled failure, so the button
                                // is enabled again after an error.
                                viewModel.setLoading(false)
                            }
                        },
                        enabled = held != null && !viewModel.loading.value,
                    ) { Text(stringResource(R.string.bipe_agenda_confirm)) }
                }
            }
            // The notice sits under every step. An error set on one step stays visible after
            // moving to another, until setError replaces it.
            ErrorNotice(viewModel)
        }
    }

    /** The business's services; picking one loads the people who do it. */
    @JvmStatic
    @Composable
    fun ServicePicker(viewModel: BookingViewModel) {
        val context = LocalContext.current
        Text(stringResource(R.string.bipe_agenda_service), style = MaterialTheme.typography.titleMedium)
        // The spinner shows while the catalogue loads. Items already loaded stay listed below it.
        if (viewModel.loading.value) CircularProgressIndicator()
        for (item in viewModel.items.value) {
            Column(
                modifier = Modifier.fillMaxWidth().clickable(enabled = viewModel.catalogEnabled.value) {
                    viewModel.selectService(item)
                    viewModel.step.value = BookingStep.PERSON
                }.padding(vertical = 8.dp),
            ) {
                Text(item.name)
                SubtitleContent(item, context, LocalAppColors.current)
            }
        }
    }

    /** The people who do the picked service; with only one, the time step follows at once. */
    @JvmStatic
    @Composable
    fun PersonPicker(viewModel: BookingViewModel) {
        val persons = viewModel.persons.value
        // pick sets the person, moves to the time step, and then selects the view model's current
        // date. It serves both a tap and the automatic single-person case below.
        val pick = { id: String ->
            viewModel.selectedPersonUid.value = id
            viewModel.step.value = BookingStep.TIME
            viewModel.selectDate(viewModel.currentDate())
        }
        val loading = viewModel.loading.value
        // The effect is keyed on the list and the loading flag. When loading ends with exactly one
        // person, that person is picked without a tap; with zero people or several, nothing
        // happens.
        LaunchedEffect(persons, loading) { if (!loading && persons.size == 1) pick(persons.single().id) }
        Text(stringResource(R.string.bipe_agenda_person), style = MaterialTheme.typography.titleMedium)
        if (viewModel.loading.value) CircularProgressIndicator()
        for (person in persons) {
            Text(person.name, modifier = Modifier.fillMaxWidth().clickable { pick(person.id) }.padding(vertical = 8.dp))
        }
    }

    /** One day's free slots, with the day before and after; picking a slot holds it (or moves the booking). */
    @OptIn(ExperimentalLayoutApi::class)
    @JvmStatic
    @Composable
    fun TimePicker(viewModel: BookingViewModel) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val date = viewModel.selectedDate.value
        Text(stringResource(R.string.bipe_agenda_time), style = MaterialTheme.typography.titleMedium)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Going back a day is allowed only while the shown date is after businessToday, so
            // businessToday is the earliest day reachable. Going forward has no limit.
            TextButton(onClick = { viewModel.selectDate(date.minusDays(1)) }, enabled = date.isAfter(viewModel.businessToday)) { Text("‹") }
            Text(FormatUtils.formatMediumDate(date))
            TextButton(onClick = { viewModel.selectDate(date.plusDays(1)) }) { Text("›") }
        }
        // slotsLoading is separate from loading: this spinner follows the slot fetch, while
        // loading disables the chips during a hold or a move.
        if (viewModel.slotsLoading.value) CircularProgressIndicator()
        // Days are matched by string. LocalDate.toString gives ISO yyyy-MM-dd, so a day entry
        // written any other way never matches and shows no slots. A missing day, or no slots at
        // all, gives an empty row.
        val slots = viewModel.slots.value?.days?.firstOrNull { it.date == date.toString() }?.slots.orEmpty()
        FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            for (slot in slots) {
                // A chip is never shown as selected. A tap starts pickSlot in this composable's
                // scope, and the chips are disabled while loading is true.
                FilterChip(
                    selected = false,
                    enabled = !viewModel.loading.value,
                    onClick = { scope.launch { pickSlot(viewModel, slot, context) } },
                    label = { Text(FormatUtils.formatInstantTime(Instant.parse(slot.start))) },
                )
            }
        }
    }

    /**
     * Turns a picked slot into one of three outcomes: the slot is handed to onSaved, a moved
     * booking is saved at once, or a new booking is held for the confirm step.
     */
    private suspend fun pickSlot(viewModel: BookingViewModel, slot: BipeSlot, context: android.content.Context) {
        // With no picked service or person there is nothing to book, so the tap is dropped and no
        // error is shown.
        val item = viewModel.selectedItem.value ?: return
        val personUid = viewModel.selectedPersonUid.value ?: return
        val onSaved = viewModel.onSaved
        // With onSaved, the caller does the booking. It gets the moved booking, the date, the slot
        // start and the item, and no request, loading change or error change happens here.
        if (onSaved != null) {
            onSaved(viewModel.initialBooking, viewModel.selectedDate.value, slot.start, item)
            return
        }
        // The previous error is cleared before the request, so a success leaves no stale text
        // under the chips.
        viewModel.setError(null)
        viewModel.setLoading(true)
        try {
            val moving = viewModel.initialBooking
            // A move writes saved directly, and the saved effect then ends the sheet. A move never
            // reaches the confirm step.
            if (moving != null) {
                viewModel.saved.value = viewModel.business.withSessionApi(BookingRequestLambda(0, personUid, viewModel, moving, slot)) as BipeBooking
            } else {
                // A new booking is only held here. The step changes after the hold succeeds, so a
                // failed hold stays on the time step with its error shown.
                viewModel.pendingConfirmation.value = viewModel.business.withSessionApi(BookingRequestLambda(1, personUid, viewModel, item, slot)) as BipeBooking
                viewModel.step.value = BookingStep.CONFIRM
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            viewModel.setError(FormatUtils.errorMessage(context, e, R.string.bipe_agenda_error_save))
        }
        // Runs after a success or a handled failure, which enables the chips again.
        viewModel.setLoading(false)
    }

    /**
     * A booking's card: the card body (status, service, people, time, the customer's actions), a tap
     * on it opens [onOpen], and the customer's cancel action asks first, cancels the booking, then runs [onCancel].
     * [business] is the session's business client the card belongs to.
     */
    @JvmStatic
    @Composable
    fun AgendaBookingCard(
        booking: BookingView,
        isBusiness: Boolean,
        business: ProfileNameCache,
        onReschedule: () -> Unit,
        onCancel: () -> Unit,
        onOpen: () -> Unit,
        onMessage: () -> Unit,
        showMessageButton: Boolean = false,
    ) {
        // These states are remembered per card and shared with AgendaCardContent and the dialog.
        // isActing and error report the running call, and showCancelDialog controls the
        // confirmation.
        val isActing = remember { mutableStateOf(false) }
        val error = remember { mutableStateOf<String?>(null) }
        val showCancelDialog = remember { mutableStateOf(false) }
        val colors = LocalAppColors.current
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        // The whole card is one click target for onOpen. The message button sits inside the
        // surface, under the body, only when showMessageButton is set.
        Surface(onClick = onOpen, shape = MaterialTheme.shapes.medium, color = colors.surfaceRaised, modifier = Modifier.fillMaxWidth()) {
            Column {
                AgendaCardContent(booking, isBusiness, onReschedule, isActing, error, false, context, colors, showCancelDialog)
                if (showMessageButton) {
                    TextButton(onClick = onMessage, modifier = Modifier.padding(horizontal = 8.dp)) { Text(stringResource(R.string.bipe_agenda_message)) }
                }
            }
        }
        // The dialog is composed only while the flag is true. Dismissing it just lowers the flag
        // and starts no call.
        if (showCancelDialog.value) {
            // Confirming lowers the flag before runBarCall, so the dialog closes first. runBarCall
            // gets the card's isActing and error states, the cancelBooking request for this
            // booking, and onCancel.
            AlertDialog(
                onDismissRequest = { showCancelDialog.value = false },
                text = { Text(stringResource(R.string.bipe_agenda_cancel_confirm_body)) },
                confirmButton = {
                    TextButton(onClick = {
                        showCancelDialog.value = false
                        runBarCall(scope, context, business, isActing, error, { api, token -> cancelBooking(api, token, booking.booking) }, onCancel)
                    }) { Text(stringResource(R.string.bipe_agenda_cancel), color = colors.trustDangerInk) }
                },
            )
        }
    }

    /**
     * The owner's agenda: loads it once, then shows the selected day ([DayContent]), or the load's
     * failure with a retry; [onClose] leaves it.
     */
    @JvmStatic
    @Composable
    internal fun ScheduleContent(viewModel: AgendaViewModel, onClose: () -> Unit, chats: List<Pair<String, String>> = emptyList(), onMessage: (String) -> Unit = {}) {
        // Keyed on the view model, so load runs once for each view model rather than on every
        // recomposition.
        LaunchedEffect(viewModel) { viewModel.load() }
        BackHandler(onBack = onClose)
        // The owner's booking sheet over the day: a booking of the day, or Unit for a new one.
        val sheet = remember { mutableStateOf<Any?>(null) }
        Column(modifier = Modifier.fillMaxWidth().testTag("agenda-schedule")) {
            // Exactly one branch shows at a time: a spinner, the failure with a retry that calls
            // reload, or the walk-in button above the day.
            when (viewModel.loadingState.value) {
                Notifier.LOADING -> CircularProgressIndicator(modifier = Modifier.padding(16.dp))
                Notifier.FAILED -> {
                    Text(stringResource(R.string.bipe_agenda_load_failed), modifier = Modifier.padding(16.dp), color = LocalAppColors.current.trustDangerInk)
                    TextButton(onClick = { viewModel.reload() }) { Text(stringResource(android.R.string.ok)) }
                }
                Notifier.READY -> {
                    // The walk-in button stores Unit in sheet, and the sheet below reads that as a
                    // new booking.
                    TextButton(onClick = { sheet.value = Unit }) { Text(stringResource(R.string.bipe_agenda_walk_in)) }
                    DayContent(viewModel) { sheet.value = it }
                }
            }
        }
        // Any non-null value opens the sheet. as? turns Unit into null, so only a BookingView
        // opens an existing booking. Closing always clears sheet, and refresh runs only when the
        // sheet reports a change.
        sheet.value?.let { open ->
            OwnerBookingSheet(viewModel, open as? BookingView, chats, onMessage) { changed ->
                sheet.value = null
                if (changed) viewModel.refresh()
            }
        }
    }

    /** The owner's booking sheet (AgendaOwnerBookingSheetLambda) over the day, for [booking] or a new one; [onClose] tells whether it changed the day. */
    @Composable
    internal fun OwnerBookingSheet(viewModel: AgendaViewModel, booking: BookingView?, chats: List<Pair<String, String>>, onMessage: (String) -> Unit, onClose: (Boolean) -> Unit) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        // The booking's start is taken in the agenda's zone. For a new booking, the date defaults
        // to the selected day and the time to 09:00.
        val zone = viewModel.getZoneId()
        val start = booking?.startTime?.atZone(zone)
        // expanded starts true only for a new booking. The same state object fills two argument
        // slots below, so both slots always see one value.
        val expanded = remember { mutableStateOf(booking == null) }
        // Dismissing the dialog from outside reports no change.
        FullScreenDialog({ onClose(false) }) {
            // The sheet content is built as a lambda object and invoked at once. None of these
            // remember calls has a key, so their first values come from the booking first shown
            // and last as long as this call stays composed.
            AgendaOwnerBookingSheetLambda(
                booking, onClose, remember { mutableStateOf(false) }, viewModel.agendaState, LocalAppColors.current, zone, chats, scope, context,
                viewModel.business, expanded, remember { mutableStateOf(booking?.booking?.serviceId) }, remember { mutableStateOf(booking?.booking?.agendaId) },
                remember { mutableStateOf(start?.toLocalDate() ?: viewModel.selectedDate.value) }, remember { mutableStateOf(start?.toLocalTime() ?: java.time.LocalTime.of(9, 0)) },
                remember { mutableStateOf(chats.isNotEmpty()) }, remember { mutableStateOf<String?>(null) }, remember { mutableStateOf("") },
                remember { mutableStateOf<String?>(null) }, onMessage, expanded,
            )()
        }
    }

    /** One day of the owner's agenda: the day with the days around it, the people, and the day's bookings; a tap on one goes to [onSelect]. */
    @OptIn(ExperimentalLayoutApi::class)
    @JvmStatic
    @Composable
    internal fun DayContent(viewModel: AgendaViewModel, onSelect: (BookingView) -> Unit) {
        val date = viewModel.selectedDate.value
        // showDay writes the date before it calls refresh, so the new day is already in place when
        // refresh starts.
        val showDay = { day: LocalDate ->
            viewModel.selectedDate.value = day
            viewModel.refresh()
        }
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(horizontal = 8.dp)) {
            TextButton(onClick = { showDay(date.minusDays(1)) }) { Text("‹") }
            Text(FormatUtils.formatMediumDate(date), modifier = Modifier.weight(1f))
            TextButton(onClick = { showDay(date.plusDays(1)) }) { Text("›") }
            TextButton(onClick = { showDay(viewModel.getToday()) }) { Text(stringResource(R.string.bipe_agenda_today)) }
        }
        // People come from the loaded agenda. A null agenda counts as no people.
        val people = viewModel.getAgenda()?.agendas.orEmpty()
        // With one person or none there is nothing to switch between, so the chips are left out.
        if (people.size > 1) {
            // The people's chips are the first commit's LazyItemContent (its kind 0: a tap shows that person's day).
            val chips = LazyItemContent(people, viewModel, 0)
            LazyRow(modifier = Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // One LazyItemContent serves every chip. It is invoked with the lazy item scope
                // and each person's index.
                items(people.size) { chips(this, it) }
            }
        }
        if (viewModel.isSaving.value) CircularProgressIndicator(modifier = Modifier.padding(16.dp))
        Column(modifier = Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            for (booking in viewModel.getMembers()) {
                // These cards are on the business side. Reschedule, cancel and message are no-ops
                // and the message button is hidden by default, so the tap sent to onSelect is the
                // card's only action.
                AgendaBookingCard(booking, true, viewModel.business, {}, {}, { onSelect(booking) }, {})
            }
        }
    }

    /** A labelled number field, such as a window in minutes; [onValueChange] gets the edited text. */
    @JvmStatic
    @Composable
    fun showLabeledField(label: String, value: String, enabled: Boolean, onValueChange: (String) -> Unit) {
        // KeyboardType.Number only picks the on-screen keyboard. Any text can still reach
        // onValueChange, so callers parse it themselves, as the duration's toLongOrNull does on
        // save.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            label = { Text(label) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        )
    }

    /** A catalogue item's row: its name, then duration and price, marked while sold out for today. */
    @JvmStatic
    @Composable
    fun CatalogItemRow(item: BipeCatalogItem, selected: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
        val context = LocalContext.current
        val colors = LocalAppColors.current
        Column(
            modifier = modifier.fillMaxWidth().clickable(onClick = onClick)
                .background(if (selected) colors.accentWash else Color.Transparent).padding(horizontal = 16.dp, vertical = 8.dp),
        ) {
            // An inactive item keeps its row, but its name is drawn in the disabled ink. A
            // selected row gets the accent wash behind it.
            Text(item.name, color = if (item.active) colors.inkPrimary else colors.inkDisabled)
            SubtitleContent(item, context, colors)
            // The sold-out line is added under the subtitle; it does not replace it.
            if (item.soldOutToday) Text(stringResource(R.string.bipe_catalog_sold_out_today), color = colors.trustCautionInk)
        }
    }

    /**
     * The catalogue editor: the business's items (a tap edits one), and a new product or service;
     * the editor ([ItemEditScreen]) closes back to the list, reloaded when it saved.
     */
    @JvmStatic
    @Composable
    fun CatalogScreen(repository: ProfileNameCache, onClose: () -> Unit) {
        val colors = LocalAppColors.current
        // items stays null until the first load ends, and the list reads null as loading. After a
        // failure it is an empty list, with loadFailed set.
        var items by remember { mutableStateOf<List<BipeCatalogItem>?>(null) }
        var agendas by remember { mutableStateOf<List<app.api.model.BipeAgenda>>(emptyList()) }
        // The item being edited: null for none, Unit for a new one.
        var editing by remember { mutableStateOf<Any?>(null) }
        // Increasing reload restarts the effect below. This happens after a save and from the
        // error's retry.
        var reload by remember { mutableStateOf(0) }
        var loadFailed by remember { mutableStateOf(false) }
        LaunchedEffect(reload) {
            // runCatching catches every Throwable, cancellation included, so a load that fails for
            // any reason is stored as a failure.
            val loaded = runCatching { repository.withSessionApi<List<BipeCatalogItem>> { api, token -> app.api.getOwnCatalog(api, token) } }
            loadFailed = loaded.isFailure
            items = loaded.getOrDefault(emptyList())
            // Agendas load after the items and fall back to an empty list on failure, without
            // setting loadFailed. The token argument is ignored, and the session's user id is
            // passed instead.
            agendas = runCatching { repository.withSessionApi<List<app.api.model.BipeAgenda>> { api, _ -> app.api.getAgendas(api, repository.session.userId, null) } }.getOrDefault(emptyList())
        }
        // While an item is open, the editor replaces the whole screen. The early return keeps the
        // list and its back handler out of composition.
        val open = editing
        if (open != null) {
            val item = open as? BipeCatalogItem
            // A new item's position is the list's size: 3 with three items loaded, or 0 while
            // items is still null. Closing clears editing, and only a save also increases reload.
            ItemEditScreen(repository, item, agendas, items?.size ?: 0, stringResource(if (item == null) R.string.bipe_catalog_new_item else R.string.bipe_catalog_edit_item)) { saved ->
                editing = null
                if (saved) reload++
            }
            return
        }
        Column(Modifier.fillMaxSize().testTag("catalog-screen")) {
            BackHandler(onBack = onClose)
            app.room2.GroupTopBar(stringResource(R.string.bipe_work_tool_catalog), onClose, app.ui.icons.AppIcon.X, actions = {
                TextButton({ editing = Unit }) { Text(stringResource(R.string.bipe_catalog_new_item), color = colors.accentInk) }
            })
            val list = items
            // The checks run in this order: loading, failed, empty, then the list. A failed load
            // leaves an empty list, so loadFailed must be checked before isEmpty for the error to
            // show.
            if (list == null) CircularProgressIndicator(Modifier.padding(16.dp), color = colors.accentInk)
            else if (loadFailed) CatalogLoadError(stringResource(R.string.bipe_error_generic)) { reload++ }
            else if (list.isEmpty()) Caption(stringResource(R.string.bipe_catalog_empty))
            else Column(Modifier.verticalScroll(rememberScrollState())) { for (item in list) CatalogItemRow(item, false) { editing = item } }
        }
    }

    /**
     * The catalogue of the business [businessId] as its customer sees it in the chat: a service of
     * [bookable] is booked ([onBook] with its id), a product in stock goes into the cart ([onAdd]).
     */
    @JvmStatic
    @Composable
    fun CatalogView(actions: ProfileNameCache, businessId: String, bookable: Set<Any>, onBook: (String) -> Unit, onClose: () -> Unit, onAdd: (String) -> Unit) {
        val colors = LocalAppColors.current
        var items by remember { mutableStateOf<List<BipeCatalogItem>?>(null) }
        var attempt by remember { mutableStateOf(0) }
        var loadFailed by remember { mutableStateOf(false) }
        // Keyed on businessId and attempt, so a different business or a retry loads again.
        // Inactive items are dropped from what is shown.
        LaunchedEffect(businessId, attempt) {
            val loaded = runCatching { getBusinessCatalog(actions.accountApi, businessId) }
            loadFailed = loaded.isFailure
            items = loaded.getOrDefault(emptyList()).filter { it.active }
        }
        // Only the BipeCatalogItem entries of bookable count, compared by id. Any other object in
        // the set is ignored, so a set of plain id strings would offer no Book button.
        val services = bookable.filterIsInstance<BipeCatalogItem>().map { it.id }.toSet()
        Column(Modifier.fillMaxWidth().testTag("catalog-view")) {
            app.room2.GroupTopBar(stringResource(R.string.bipe_order_make), onClose, app.ui.icons.AppIcon.X)
            val list = items
            if (list == null) CircularProgressIndicator(Modifier.padding(16.dp), color = colors.accentInk)
            else if (loadFailed) CatalogLoadError(stringResource(R.string.bipe_error_generic)) { attempt++ }
            else if (list.isEmpty()) Caption(stringResource(R.string.bipe_catalog_empty))
            else Column(Modifier.verticalScroll(rememberScrollState())) {
                for (item in list) Row(verticalAlignment = Alignment.CenterVertically) {
                    // Tapping the row itself does nothing; the actions are the trailing buttons.
                    CatalogItemRow(item, false, Modifier.weight(1f)) {}
                    // A bookable service gets Book. Otherwise a product not sold out today gets
                    // Add. Anything else, such as a sold-out product or a service not in bookable,
                    // gets no button.
                    if (item.id in services) TextButton({ onBook(item.id) }) { Text(stringResource(R.string.bipe_chat_menu_book)) }
                    else if (item.kind == "product" && !item.soldOutToday) TextButton({ onAdd(item.id) }) { Text(stringResource(R.string.bipe_order_add)) }
                }
            }
        }
    }

    /**
     * A catalogue item's editor: a new item ([item] null) picks its kind; a service also takes its
     * length and the agendas of [agendas] that offer it. [position] is a new item's place in the
     * list; saving (saveCatalogPhoto) calls [onDone] with true, closing with false.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @JvmStatic
    @Composable
    fun ItemEditScreen(items: ProfileNameCache, item: BipeCatalogItem?, agendas: List<app.api.model.BipeAgenda>, position: Int, title: String, onDone: (Boolean) -> Unit) {
        val context = LocalContext.current
        val colors = LocalAppColors.current
        val scope = rememberCoroutineScope()
        val name = remember { mutableStateOf(item?.name ?: "") }
        // An existing price is shown through FormatUtils.formatCents from its amountCents. With no
        // item, or an item without a price, the field starts empty.
        val price = remember { mutableStateOf(item?.price?.amountCents?.let(FormatUtils::formatCents) ?: "") }
        val category = remember { mutableStateOf(item?.category ?: "") }
        val description = remember { mutableStateOf(item?.description ?: "") }
        val kind = remember { mutableStateOf(item?.kind ?: "product") }
        val duration = remember { mutableStateOf(item?.durationMinutes?.toString() ?: "30") }
        // priceMode starts as the entry whose mode equals the item's price mode. It is null when
        // there is no item or no entry matches, and the chips treat null as FIXED.
        val priceMode = remember { mutableStateOf<PickerOption<CatalogVisibility>?>(CatalogVisibility.entries.firstOrNull { it.mode == item?.price?.mode }?.let { PickerOption(it, it.label) }) }
        val active = remember { mutableStateOf(item?.active ?: true) }
        // The ids are copied into a snapshot state list, so chip toggles recompose. The edits
        // change only this list, never the item's agendaIds.
        val agendaIds = remember { androidx.compose.runtime.mutableStateListOf<Any?>().apply { addAll(item?.agendaIds.orEmpty()) } }
        val saving = remember { mutableStateOf(false) }
        val error = remember { mutableStateOf<String?>(null) }
        // While saving, back is not handled here and the top bar gets no close action. Outside of
        // saving, both close with onDone(false).
        BackHandler(enabled = !saving.value) { onDone(false) }
        val textField: @Composable (Int, MutableState<String>) -> Unit = { label, state ->
            OutlinedTextField(state.value, { state.value = it }, Modifier.fillMaxWidth(), enabled = !saving.value, label = { Text(stringResource(label)) })
        }
        Column(Modifier.fillMaxSize().testTag("catalog-item-edit")) {
            app.room2.GroupTopBar(title, if (saving.value) null else ({ onDone(false) }), app.ui.icons.AppIcon.X)
            Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Kind chips appear only for a new item. An existing item keeps the kind it had.
                if (item == null) FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    for ((value, label) in listOf("product" to R.string.bipe_catalog_kind_product, "service" to R.string.bipe_catalog_kind_service)) {
                        FilterChip(kind.value == value, { kind.value = value }, { Text(stringResource(label)) })
                    }
                }
                textField(R.string.bipe_catalog_name, name)
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    for (mode in CatalogVisibility.entries) {
                        // Each mode's label is a format string, given an empty argument. The FIXED
                        // chip also shows as selected while no mode is chosen.
                        FilterChip((priceMode.value?.value ?: CatalogVisibility.FIXED) == mode, { priceMode.value = PickerOption(mode, mode.label) }, { Text(stringResource(mode.label, "")) })
                    }
                }
                // The price field hides only for ON_REQUEST. A null mode keeps it visible,
                // matching the FIXED default of the chips.
                if (priceMode.value?.value != CatalogVisibility.ON_REQUEST) showLabeledField(stringResource(R.string.bipe_catalog_price), price.value, !saving.value) { price.value = it }
                textField(R.string.bipe_catalog_description, description)
                textField(R.string.bipe_catalog_category, category)
                if (kind.value == "service") {
                    // Duration and agendas are asked for only for services, yet the duration text
                    // is parsed on every save. A new item starts at "30", " 45 " trims to 45, and
                    // "4x" becomes null.
                    showLabeledField(stringResource(R.string.bipe_catalog_duration), duration.value, !saving.value) { duration.value = it }
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Tapping an agenda's chip adds its id when absent and removes it when
                        // present.
                        for (agenda in agendas) FilterChip(agenda.id in agendaIds, { if (agenda.id in agendaIds) agendaIds.remove(agenda.id) else agendaIds.add(agenda.id) }, { Text(agenda.name) })
                    }
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource(R.string.bipe_catalog_shown), Modifier.weight(1f), color = colors.inkPrimary)
                    androidx.compose.material3.Switch(active.value, { active.value = it }, enabled = !saving.value)
                }
                error.value?.let { Text(it, color = colors.trustDangerInk) }
                // Saving needs a non-blank name and no save already running. The click sets saving
                // and clears the error before the coroutine starts.
                Button(
                    onClick = {
                        saving.value = true
                        error.value = null
                        val blank = mutableStateOf("")
                        scope.launch {
                            // The save runs with the application context. The one blank state
                            // fills three slots, so they share a value. item?.sort ?: position
                            // keeps an existing item's place and gives a new one the list's end.
                            // saving and error are handed over for the save to report back.
                            saveCatalogPhoto(
                                items, context.applicationContext, onDone, item, duration.value.trim().toLongOrNull(), item?.sort ?: position,
                                active.value, false, agendaIds, name, price, category, description, kind, blank, blank, priceMode, blank,
                                mutableStateOf(false), mutableStateOf(null), error, saving,
                            )
                        }
                    },
                    enabled = !saving.value && name.value.isNotBlank(),
                    modifier = Modifier.fillMaxWidth(),
                ) { Text(stringResource(R.string.bipe_agenda_save)) }
            }
        }
    }

    /**
     * The team's add step ([label] its title): a person's name, or the owner's own ("add me"), makes
     * a seat (AddSeatCoroutine), whose code then shows until its person's device takes it; [onDone] closes it.
     */
    @JvmStatic
    @Composable
    internal fun showTeamAddScreen(viewModel: WorkViewModel, settingsStore: app.settings2.AssistantSettingsStore, label: String, onDone: () -> Unit) {
        val colors = LocalAppColors.current
        val scope = rememberCoroutineScope()
        val name = remember { mutableStateOf("") }
        val seat = remember { mutableStateOf<app.api.model.BipeSeat?>(null) }
        val added = remember { mutableStateOf<app.api.model.BipeSeat?>(null) }
        val status = remember { mutableStateOf<ButtonComponents?>(null) }
        val error = remember { mutableStateOf<Int?>(null) }
        val busy = remember { mutableStateOf(false) }
        // add serves both the typed name and the owner's own name. It marks busy, clears the last
        // error and starts the seat request.
        val add = { value: String ->
            busy.value = true
            error.value = null
            scope.launch {
                // addSeat runs first, and refresh follows only when status is then CODE. busy is
                // lowered after both.
                AddSeatCoroutine(viewModel.business, value, seat, added, status, error).run { addSeat(); if (status.value == ButtonComponents.CODE) refresh() }
                busy.value = false
            }
        }
        BackHandler(onBack = onDone)
        Column(Modifier.fillMaxSize().testTag("team-add")) {
            app.room2.GroupTopBar(label, onDone, app.ui.icons.AppIcon.X)
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                val taken = added.value
                // The code view needs both status CODE and a seat in added. Otherwise the name
                // form shows.
                if (status.value == ButtonComponents.CODE && taken != null) {
                    Text(taken.name, color = colors.inkPrimary)
                    Text(stringResource(R.string.bipe_team_seat_code, taken.id), color = colors.inkSecondary)
                    TextButton(onDone) { Text(stringResource(R.string.bipe_team_welcome_ok)) }
                } else {
                    OutlinedTextField(name.value, { name.value = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.bipe_team_add_name)) }, singleLine = true)
                    Button({ add(name.value.trim()) }, enabled = !busy.value && name.value.isNotBlank()) { Text(stringResource(R.string.bipe_team_add_continue)) }
                    // The add-me button appears only once the report holds the owner's name.
                    val me = viewModel.report.value?.me?.name
                    if (me != null) TextButton({ add(me) }, enabled = !busy.value) { Text(stringResource(R.string.bipe_team_add_own)) }
                }
                // error holds a string resource id rather than text, and it is resolved here.
                error.value?.let { Text(stringResource(it), color = colors.trustDangerInk) }
            }
        }
    }

    /**
     * The business kit: the business's link (its handle's, [repository]'s account), shared as a QR
     * code image (PNG or SVG) to print or post; without a handle it asks for one.
     */
    @JvmStatic
    @Composable
    fun BusinessKitContent(repository: ProfileNameCache, onClose: () -> Unit) {
        val colors = LocalAppColors.current
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        var linkFailed by remember { mutableStateOf(false) }
        // produceState starts at null and runs the fetch once. A profile without a handle leaves
        // link null, and a thrown failure also sets linkFailed.
        val link = androidx.compose.runtime.produceState<String?>(null) {
            value = runCatching { repository.withSessionApi<app.api.model.MyProfile> { api, token -> api.fetchProfile(token) }.handle?.let { app.dalbera.model.BipeLinks.buildPermalink(it) } }.onFailure { linkFailed = true }.getOrNull()
        }.value
        BackHandler(onBack = onClose)
        Column(Modifier.fillMaxSize().testTag("business-kit")) {
            app.room2.GroupTopBar(stringResource(R.string.bipe_work_tool_kit), onClose, app.ui.icons.AppIcon.X)
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // A failure takes precedence. Otherwise a null link shows the text asking for a
                // handle.
                if (linkFailed) Text(stringResource(R.string.bipe_error_generic), color = colors.trustDangerInk)
                else if (link == null) Text(stringResource(R.string.bipe_public_profile_needs_handle), color = colors.inkSecondary)
                else {
                    Text(link, color = colors.inkPrimary)
                    // The two share buttons differ only by the kind passed to LaunchSessionAction:
                    // 0 under the PNG label and 1 under the SVG label. Each action object is made
                    // anew on every recomposition.
                    TextButton(LaunchSessionAction(scope, context, link, 0)::invoke) { Text(stringResource(R.string.bipe_kit_share_png)) }
                    TextButton(LaunchSessionAction(scope, context, link, 1)::invoke) { Text(stringResource(R.string.bipe_kit_share_svg)) }
                }
            }
        }
    }

    /**
     * The account's public profile ([session]'s) under its title [name]: its link, the first commit's
     * people.ScreenLambda kind 0 (a tap shows its share and copy), the handle read from the account server;
     * without a handle, the way to choose one: the you tab, whose profile card chooses it.
     */
    @JvmStatic
    @Composable
    fun showPublicProfile(session: app.matrix.AccountSession, repository: app.appearance.ProfileRepository, name: String) {
        val context = LocalContext.current
        // All three states are keyed on session, so a different session starts them fresh, and the
        // effect below fetches again.
        val handle = remember(session) { mutableStateOf<String?>(null) }
        val loaded = remember(session) { mutableStateOf(false) }
        val details = remember(session) { mutableStateOf(false) }
        LaunchedEffect(session) {
            // A failed fetch or a missing profile leaves handle null. loaded becomes true either
            // way, marking the fetch as finished whatever it found.
            handle.value = runCatching { ProfileNameCache(session).accountApi.fetchProfileOrNull(session.userId)?.handle }.getOrNull()
            loaded.value = true
        }
        // The application context is cast to BipeApplication, and the cast throws for any other
        // type. Choosing a handle switches the home to the VOCE tab.
        val home = (context.applicationContext as chat.bipe.app.BipeApplication).dataUsage
        val onChooseHandle = { home.selectTab(app.account.SectionTab.VOCE) }
        Column(Modifier.padding(16.dp).testTag("public-profile"), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            SectionTitle(name)
            // ScreenLambda kind 0 is built on each composition and invoked directly with this
            // ColumnScope, the current composer and 0.
            app.people.ScreenLambda(context, LocalAppColors.current, onChooseHandle, details, handle, loaded, 0)(this, androidx.compose.runtime.currentComposer, 0)
        }
    }

    /** A booking's row in a list: its time, service and the other side; a tap goes to [onClick]. */
    @JvmStatic
    @Composable
    fun EntryRow(booking: BookingView, isBusiness: Boolean, onClick: () -> Unit) {
        val colors = LocalAppColors.current
        Row(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // The time shown is the booking's start. The status label and its colour both come
            // from bookingStatus.
            Text(FormatUtils.formatInstantTime(booking.startTime), color = colors.accentInk)
            Column(modifier = Modifier.weight(1f)) {
                Text(booking.serviceName, color = colors.inkPrimary)
                // The other side depends on who is looking: a business sees the customer's name,
                // and a customer sees the business's. A null name leaves the line out.
                val other = if (isBusiness) booking.customerName else booking.businessName
                if (other != null) Text(other, color = colors.inkSecondary, style = MaterialTheme.typography.bodySmall)
            }
            Text(stringResource(FormatUtils.agendaStatusLabel(booking.booking.bookingStatus)), color = statusColor(booking.booking.bookingStatus), style = MaterialTheme.typography.labelMedium)
        }
    }

    /** A section's title above its rows. */
    @JvmStatic
    @Composable
    fun SectionTitle(text: String) {
        // The title, the caption and the footnote all use the same 16 dp side inset, so they line
        // up with the rows. The title adds 16 dp above and 4 dp below.
        Text(text, modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 4.dp), color = LocalAppColors.current.accentInk, style = MaterialTheme.typography.titleSmall)
    }

    /** A short secondary line under a row. */
    @JvmStatic
    @Composable
    fun Caption(text: String) {
        Text(text, modifier = Modifier.padding(horizontal = 16.dp), color = LocalAppColors.current.inkSecondary, style = MaterialTheme.typography.bodySmall)
    }

    /** A note below a section. */
    @JvmStatic
    @Composable
    fun Footnote(text: String) {
        Text(text, modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), color = LocalAppColors.current.inkSecondary, style = MaterialTheme.typography.labelSmall)
    }

    /** The wizard's last error, if any. */
    @JvmStatic
    @Composable
    fun ErrorNotice(viewModel: BookingViewModel) {
        // Nothing is composed while the error is null, so the sheet gets no empty line.
        viewModel.error.value?.let { Text(it, color = LocalAppColors.current.trustDangerInk) }
    }

    /** A team's welcome (ComposeTextLambda kind 3): its text and the button that closes it. */
    @Composable
    fun showTeamWelcome(text: String, onDone: () -> Unit) {
        Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The text is drawn as given, and the OK button only calls onDone.
            Text(text, color = LocalAppColors.current.inkPrimary)
            TextButton(onDone) { Text(stringResource(R.string.bipe_team_welcome_ok)) }
        }
    }
}
