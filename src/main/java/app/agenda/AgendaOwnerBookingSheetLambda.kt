/*
 * Renders an agenda owner's booking sheet, either for an existing booking or for a new walk-in
 * booking when no booking is given. All editable state lives in MutableState objects owned by the
 * caller: this class reads them to draw the sheet and writes them back from pickers and text
 * fields. Until the agenda state arrives the sheet shows a spinner. After that it shows the
 * booking's details, and when expanded it shows an edit form for service, person, date, time and
 * customer. The bottom of the sheet holds either a save button that hands every selection to
 * saveOwnerBooking, or the booking's action row plus a reschedule button that raises sheetVisible.
 */
package app.agenda

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.api.model.BipeAgendaState
import app.room2.GroupTopBar as SheetHeader
import app.ui.icons.AppIcon
import app.dalbera.ui.BipeColors
import app.ui.buttons.PrimaryButton
import chat.bipe.app.R
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps no state of its own, so calling invoke again after recomposition shows whatever the shared
 * MutableState values hold at that moment, and every change made here is visible to the caller.
 */
class AgendaOwnerBookingSheetLambda(
    private val booking: BookingView?,
    private val onSelect: (Boolean) -> Unit,
    private val isSaving: MutableState<Boolean>,
    private val uiState: MutableState<BipeAgendaState?>,
    private val palette: BipeColors,
    private val zoneId: ZoneId,
    private val chats: List<Pair<String, String>>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val actions: ProfileNameCache,
    private val isExpanded: MutableState<Boolean>,
    private val selectedServiceId: MutableState<String?>,
    private val selectedPersonId: MutableState<String?>,
    private val selectedDate: MutableState<LocalDate>,
    private val selectedTime: MutableState<LocalTime>,
    private val showChatPicker: MutableState<Boolean>,
    private val selectedCustomerId: MutableState<String?>,
    private val walkInName: MutableState<String>,
    private val errorMessage: MutableState<String?>,
    private val onSubmit: (String) -> Unit,
    private val sheetVisible: MutableState<Boolean>,
) {
    /**
     * Reads each MutableState during composition, so any write to one of them, here or in the
     * caller, makes this content recompose.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.fillMaxSize().testTag("agenda-owner-booking")) {
            // An existing booking is titled by its service name, and a new booking by the walk-in
            // label.
            val title = if (booking == null) stringResource(R.string.bipe_agenda_walk_in) else booking.serviceName
            // Closing is reported to the caller as onSelect(false) rather than by hiding the sheet
            // here.
            val onClose: () -> Unit = { onSelect(false) }
            // Closing is blocked while a save is running
            SheetHeader(title, if (isSaving.value) null else onClose, AppIcon.X)
            val state = uiState.value
            // A null agenda state is treated as still loading, so only the header and a centred
            // spinner are drawn.
            if (state == null) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = palette.accentInk)
                }
            } else {
                val staff = state.agendas
                // weight(1f) lets the scrolling body fill the height left under the header instead
                // of measuring without bounds inside verticalScroll.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    if (booking != null) {
                        val appointment = booking.booking
                        Text(
                            text = stringResource(FormatUtils.agendaStatusLabel(appointment.bookingStatus)),
                            color = statusColor(appointment.bookingStatus),
                            style = MaterialTheme.typography.labelLarge,
                        )
                        val customerLabel = stringResource(R.string.bipe_agenda_customer)
                        // A booking with no customer name shows an empty value, and web bookings
                        // get a middle-dot separator and the web mark appended.
                        val customer = booking.customerName ?: ""
                        val webMark = if (appointment.web) {
                            " \u00b7 " + stringResource(R.string.bipe_web_record_mark)
                        } else {
                            ""
                        }
                        DetailRow(customerLabel, customer + webMark)
                        DetailRow(stringResource(R.string.bipe_agenda_service), booking.serviceName)
                        val personName = booking.agendaName
                        // The person row is left out entirely when the booking has no agenda name.
                        if (personName != null) {
                            DetailRow(stringResource(R.string.bipe_agenda_person), personName)
                        }
                        DetailRow(stringResource(R.string.bipe_agenda_date), FormatUtils.formatInstantDate(booking.startTime))
                        DetailRow(
                            stringResource(R.string.bipe_agenda_time),
                            FormatUtils.formatInstantTime(booking.startTime) + " \u2013 " + FormatUtils.formatInstantTime(booking.endTime),
                        )
                    }
                    // Edit mode shows the form for both new and existing bookings, but the service
                    // picker appears only for new ones, so an existing booking keeps whatever
                    // selectedServiceId the caller set.
                    if (isExpanded.value) {
                        val services = state.services
                        // Yields null while no service is chosen or the id is unknown, and in that
                        // case the people filter below lets every staff member through.
                        val service = services.firstOrNull { it.id == selectedServiceId.value }
                        if (booking == null) {
                            PickerField(
                                stringResource(R.string.bipe_agenda_service),
                                service?.name ?: "",
                                services.map { it.id to it.name },
                                onSelect = { serviceId: String ->
                                    selectedServiceId.value = serviceId
                                    val allowed = services.firstOrNull { it.id == serviceId }?.agendaIds
                                    if (allowed != null && selectedPersonId.value !in allowed) {
                                        // When the newly chosen service does not list the current
                                        // person, the person is cleared. For example, with person
                                        // "a" selected and a new service whose agendaIds are [b,
                                        // c], the person becomes null. If the service id cannot be
                                        // found, the person is kept.
                                        selectedPersonId.value = null
                                    }
                                },
                            )
                        }
                        // Only staff who offer the selected service can be picked
                        val people = staff.filter { person -> service?.agendaIds?.contains(person.id) ?: true }
                        // The person is looked up in the full staff list, not the filtered one, so
                        // a preselected person still shows by name even if they are outside the
                        // current service's list.
                        val person = staff.firstOrNull { it.id == selectedPersonId.value }
                        PickerField(
                            stringResource(R.string.bipe_agenda_person),
                            person?.name ?: "",
                            people.map { it.id to it.name },
                            onSelect = { id: String -> selectedPersonId.value = id },
                        )
                        // Today is taken in the sheet's zone, and because the range 0..90 is
                        // inclusive the picker offers 91 dates.
                        val today = LocalDate.now(zoneId)
                        // Dates from today up to 90 days ahead
                        PickerField(
                            stringResource(R.string.bipe_agenda_date),
                            FormatUtils.formatFullDate(selectedDate.value),
                            (0L..90L).map { today.plusDays(it) }.map { it to FormatUtils.formatFullDate(it) },
                            onSelect = { date: LocalDate -> selectedDate.value = date },
                        )
                        // The time choices come from buildTimeSlots using the policy's slot step,
                        // so a selected time that is not on that step is still displayed but is
                        // not in the list.
                        PickerField(
                            stringResource(R.string.bipe_agenda_time),
                            FormatUtils.formatLocalTime(selectedTime.value),
                            buildTimeSlots(state.policy.slotStepMinutes).map { it to FormatUtils.formatLocalTime(it) },
                            onSelect = { time: LocalTime -> selectedTime.value = time },
                        )
                        // Customer selection exists only for new bookings, because an existing
                        // booking already has its customer.
                        if (booking == null) {
                            Text(
                                stringResource(R.string.bipe_agenda_customer),
                                color = palette.inkSecondary,
                                style = MaterialTheme.typography.labelLarge,
                            )
                            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                CustomerSourceChips(chats, showChatPicker)
                            }
                            // The chips toggle showChatPicker, which switches between picking a
                            // customer from chats and typing a walk-in name. The two inputs keep
                            // separate state.
                            if (showChatPicker.value) {
                                // Each chat entry pairs an id with a display name; the field shows
                                // an empty label when the selected id is not among the chats.
                                val customer = chats.firstOrNull { it.first == selectedCustomerId.value }?.second ?: ""
                                PickerField(
                                    stringResource(R.string.bipe_agenda_customer_from_chats),
                                    customer,
                                    chats,
                                    onSelect = { id: String -> selectedCustomerId.value = id },
                                )
                            } else {
                                OutlinedTextField(
                                    value = walkInName.value,
                                    onValueChange = { walkInName.value = it },
                                    modifier = Modifier.fillMaxWidth(),
                                    label = WalkInNameLabel,
                                    singleLine = true,
                                )
                                Text(
                                    stringResource(R.string.bipe_agenda_walk_in_hint),
                                    color = palette.inkSecondary,
                                    style = MaterialTheme.typography.bodySmall,
                                )
                            }
                        }
                    }
                    // Errors written by the save or action handlers are shown in both edit and
                    // view modes.
                    val error = errorMessage.value
                    if (error != null) {
                        Text(error, color = palette.trustDangerInk)
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    if (isExpanded.value) {
                        // An existing booking always counts as having a customer. Otherwise only
                        // the active input counts: in chat mode with walk-in name "Ana" typed but
                        // no chat chosen, this is false.
                        val hasCustomer = booking != null || (
                            if (showChatPicker.value) selectedCustomerId.value != null else walkInName.value.isNotBlank()
                        )
                        // Turning the button off while isSaving is true keeps a second save from
                        // starting before the first one finishes.
                        val canSave = !isSaving.value && selectedServiceId.value != null &&
                            selectedPersonId.value != null && hasCustomer
                        // The MutableState objects themselves are passed, so saveOwnerBooking can
                        // read the latest selections when clicked and can update isSaving and
                        // errorMessage.
                        PrimaryButton(
                            onClick = {
                                saveOwnerBooking(
                                    zoneId, booking, selectedDate, selectedTime, selectedPersonId, selectedServiceId,
                                    actions, scope, isSaving, errorMessage, onSelect, context, showChatPicker,
                                    selectedCustomerId, walkInName,
                                )
                            },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = canSave,
                            content = SaveButtonContent,
                        )
                    } else if (booking != null) {
                        // The current instant is taken once per composition and given to the
                        // action row, so any time-based choice there only changes when the sheet
                        // recomposes.
                        val now = Instant.now()
                        FlowRow(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            OwnerBookingActions(
                                booking, scope, onSelect, context, actions, now, isSaving, errorMessage,
                                isExpanded, onSubmit,
                            )
                        }
                        // Rescheduling is offered only for bookings whose status is active. It
                        // just sets sheetVisible to true, and it is disabled while a save is
                        // running.
                        if (booking.booking.bookingStatus.isActive()) {
                            TextButton(
                                onClick = { sheetVisible.value = true },
                                enabled = !isSaving.value,
                            ) {
                                RescheduleButtonLabel(palette)
                            }
                        }
                    }
                }
            }
        }
    }
}
