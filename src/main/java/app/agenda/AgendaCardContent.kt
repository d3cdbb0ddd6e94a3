/*
 * Renders the body of one booking card from a BookingView: a title row, status, service, optional
 * customer and professional lines, a time range, an optional error and, for customers with an
 * active booking, an action row. The caller owns the three MutableState values. This code only
 * reads isActing and errorMessage, and its one write is setting showCancelDialog to true. Showing
 * the cancel dialog and running the actions happen elsewhere, through onReschedule,
 * addAgendaToCalendar and that flag.
 */
package app.agenda

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.agenda.FormatUtils.agendaStatusLabel
import app.agenda.FormatUtils.formatInstantDate
import app.agenda.FormatUtils.formatInstantTime
import chat.bipe.app.R
import java.time.Instant
import app.dalbera.ui.AppColors

/**
 * Agenda card body: title row, status, service, customer and professional
 * lines, time range, error message and, outside the business view of an
 * active booking, the action row.
 *
 * [onReschedule] is the click handler of the second action; [showCancelDialog]
 * is set when the cancel action is clicked.
 */
@Composable
internal fun AgendaCardContent(
    agenda: BookingView,
    isBusiness: Boolean,
    onReschedule: () -> Unit,
    isActing: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    isCompact: Boolean,
    context: Context,
    colors: AppColors,
    showCancelDialog: MutableState<Boolean>,
) {
    // Horizontal padding is 16dp in compact mode and 12dp otherwise, while vertical padding stays
    // at 12dp.
    Column(
        modifier = Modifier.padding(
            horizontal = if (isCompact) 16.dp else 12.dp,
            vertical = 12.dp,
        ),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Icon(
                painter = painterResource(R.drawable.phosphor_clock),
                contentDescription = null,
                tint = colors.accentInk,
                modifier = Modifier.size(16.dp),
            )
            // The weight lets the title take all row width left after the 16dp icon.
            Text(
                text = stringResource(R.string.bipe_agenda_card_title),
                style = MaterialTheme.typography.titleMedium,
                color = colors.accentInk,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.weight(1f),
            )
        }
        // The label resource and the colour both come from the same bookingStatus, so they always
        // describe the same state.
        Text(
            text = stringResource(agendaStatusLabel(agenda.booking.bookingStatus)),
            style = MaterialTheme.typography.titleMedium,
            color = statusColor(agenda.booking.bookingStatus),
        )
        Text(
            text = agenda.serviceName,
            style = MaterialTheme.typography.bodyLarge,
            color = colors.inkPrimary,
        )
        // The customer name appears only in the business view and only when present. Copying it to
        // a local val allows the null smart cast.
        if (isBusiness) {
            val customer = agenda.customerName
            if (customer != null) {
                Text(
                    text = customer,
                    style = MaterialTheme.typography.bodyMedium,
                    color = colors.inkPrimary,
                )
            }
        }
        // The professional line does not depend on isBusiness, so both views show it whenever
        // agendaName is non-null.
        val professional = agenda.agendaName
        if (professional != null) {
            Text(
                text = stringResource(R.string.bipe_agenda_with, professional),
                style = MaterialTheme.typography.bodyMedium,
                color = colors.inkSecondary,
            )
        }
        // Gives "date · start – end". The date comes from startTime only, so a booking that
        // crosses midnight still shows one date.
        val timeRange =
            formatInstantDate(agenda.startTime) + " · " +
                formatInstantTime(agenda.startTime) + " – " +
                formatInstantTime(agenda.endTime)
        Text(
            text = timeRange,
            style = MaterialTheme.typography.bodyMedium,
            color = colors.inkPrimary,
        )
        // Reading the state here makes the card recompose when the caller sets or clears the
        // message; null shows nothing.
        val error = errorMessage.value
        if (error != null) {
            Text(
                text = error,
                style = MaterialTheme.typography.bodySmall,
                color = colors.trustDangerInk,
            )
        }
        // Only the customer view of an active booking gets actions. The active check is repeated
        // inside for the per-button rules.
        if (!isBusiness && agenda.booking.bookingStatus.isActive()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // The calendar action has no enabled condition, so it stays clickable while
                // another action is running.
                TextButton(
                    onClick = { addAgendaToCalendar(context, agenda) },
                ) {
                    Text(stringResource(R.string.bipe_agenda_action_calendar))
                }
                // Instant.now() is read during composition, so the ended check reflects the time
                // of the last recomposition.
                TextButton(
                    onClick = onReschedule,
                    enabled = !isActing.value &&
                        agenda.booking.bookingStatus.isActive() &&
                        agenda.endTime.isAfter(Instant.now()),
                ) {
                    Text(stringResource(R.string.bipe_agenda_action_reschedule))
                }
                // Once the booking's end time has passed, the cancel button is removed, while
                // reschedule stays visible but disabled.
                if (agenda.booking.bookingStatus.isActive() && agenda.endTime.isAfter(Instant.now())) {
                    // The remembered lambda keeps one instance across recompositions, and it only
                    // raises the dialog flag.
                    TextButton(
                        onClick = remember { { showCancelDialog.value = true } },
                        enabled = !isActing.value,
                    ) {
                        Text(
                            text = stringResource(R.string.bipe_agenda_action_cancel),
                            color = colors.trustDangerInk,
                        )
                    }
                }
            }
        }
    }
}
