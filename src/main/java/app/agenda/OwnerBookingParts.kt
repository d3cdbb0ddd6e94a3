package app.agenda

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.api.model.BookingDecision
import app.api.model.BookingStatus
import app.api.submitBooking
import app.ui.LocalAppColors
import chat.bipe.app.R
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The pieces of the owner's booking sheet (AgendaOwnerBookingSheetLambda): its rows, its customer
// source, its actions and its save.

/** A detail of the booking: its [label] over its [value]. */
@Composable
fun DetailRow(label: String, value: String) {
    val colors = LocalAppColors.current
    Column {
        Text(label, color = colors.inkSecondary, style = MaterialTheme.typography.labelMedium)
        Text(value, color = colors.inkPrimary, style = MaterialTheme.typography.bodyLarge)
    }
}

/** Where a walk-in's customer comes from: one of the account's chats (when it has any), or a typed name. */
@Composable
fun FlowRowScope.CustomerSourceChips(chats: List<Pair<String, String>>, showChatPicker: MutableState<Boolean>) {
    if (chats.isNotEmpty()) FilterChip(showChatPicker.value, { showChatPicker.value = true }, { Text(stringResource(R.string.bipe_agenda_customer_from_chats)) })
    FilterChip(!showChatPicker.value, { showChatPicker.value = false }, { Text(stringResource(R.string.bipe_agenda_customer_name)) })
}

val WalkInNameLabel: @Composable () -> Unit = { Text(stringResource(R.string.bipe_agenda_customer_name)) }

val SaveButtonContent: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = { Text(stringResource(R.string.bipe_agenda_save)) }

@Composable
fun RescheduleButtonLabel(palette: app.dalbera.ui.BipeColors) {
    Text(stringResource(R.string.bipe_agenda_reschedule), color = palette.accentInk)
}

/**
 * The actions on [booking]: accept or decline while asked; cancel while it holds its time, and mark
 * it as not come once it has started ([now]); a message to its customer ([onSubmit] gets the user).
 * Each one closes the sheet ([onSelect] true) once done, or shows its failure.
 */
@Composable
fun OwnerBookingActions(
    booking: BookingView, scope: CoroutineScope, onSelect: (Boolean) -> Unit, context: Context, actions: ProfileNameCache, now: Instant,
    isSaving: MutableState<Boolean>, errorMessage: MutableState<String?>, isExpanded: MutableState<Boolean>, onSubmit: (String) -> Unit,
) {
    val status = booking.booking.bookingStatus
    val steps = buildList {
        if (status == BookingStatus.REQUESTED) { add(BookingDecision.ACCEPT to R.string.bipe_agenda_accept); add(BookingDecision.DECLINE to R.string.bipe_agenda_decline) }
        if (status == BookingStatus.CONFIRMED && !now.isBefore(booking.startTime)) add(BookingDecision.NO_SHOW to R.string.bipe_agenda_mark_no_show)
        if (status.isActive()) add(BookingDecision.CANCEL to R.string.bipe_app_cancel)
    }
    for ((decision, label) in steps) {
        TextButton(enabled = !isSaving.value, onClick = {
            launchAgendaRequest(scope, errorMessage, isSaving, onSelect, context) { actions.withSessionApi<Any?> { api, token -> submitBooking(api, booking.booking.id, decision, token) } }
        }) { Text(stringResource(label)) }
    }
    booking.booking.customer.detail?.let { customer -> TextButton({ onSubmit(customer) }) { Text(stringResource(R.string.bipe_app_person_message)) } }
}

/** Runs [call] with the sheet saving ([isSaving]); closes it ([onSelect] true) after it, or shows the failure in [errorMessage]. */
internal fun launchAgendaRequest(
    scope: CoroutineScope, errorMessage: MutableState<in String?>, isSaving: MutableState<Boolean>, onSelect: (Boolean) -> Unit, context: Context, call: suspend () -> Unit,
) {
    isSaving.value = true
    errorMessage.value = null
    scope.launch {
        try {
            call()
            onSelect(true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorMessage.value = FormatUtils.errorMessage(context, e, R.string.bipe_error_generic)
        }
        isSaving.value = false
    }
}

/**
 * Saves the sheet: the first commit's ScheduledSendAction, a new booking ([booking] null) of the picked
 * service with the picked person, at the picked day and time in [zoneId], for the picked chat's user or the
 * typed name; an existing one moves to the picked person, day and time. It keeps the failure in its untyped
 * slot before the saving flag, as launchAgendaRequest takes them, and hands the close a Boolean.
 */
@Suppress("UNCHECKED_CAST")
fun saveOwnerBooking(
    zoneId: ZoneId, booking: BookingView?, selectedDate: MutableState<LocalDate>, selectedTime: MutableState<LocalTime>,
    selectedPersonId: MutableState<String?>, selectedServiceId: MutableState<String?>, actions: ProfileNameCache, scope: CoroutineScope,
    isSaving: MutableState<Boolean>, errorMessage: MutableState<String?>, onSelect: (Boolean) -> Unit, context: Context,
    showChatPicker: MutableState<Boolean>, selectedCustomerId: MutableState<String?>, walkInName: MutableState<String>,
) = ScheduledSendAction(
    zoneId, booking, selectedDate, selectedTime, selectedPersonId, selectedServiceId, actions, scope, errorMessage as MutableState<Any?>, isSaving,
    { onSelect(it as Boolean) }, context, showChatPicker, selectedCustomerId, walkInName,
)()
