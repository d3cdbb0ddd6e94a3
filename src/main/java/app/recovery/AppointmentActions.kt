/*
 * Lays out an appointment card's action buttons in a flow row, choosing them by the appointment's
 * status. A requested appointment gets accept and decline, which is also what a requested or
 * confirmed one gets for reschedule. A confirmed or done appointment that has ended gets
 * follow-up, and any appointment with a meeting link gets join. Accept, decline and follow-up hand
 * the shared isBusy, errorMessage and onChanged to their action functions. Reschedule only sets
 * showReschedule for the caller to act on, and every button but join is disabled while isBusy is
 * true.
 */
package app.recovery

import android.content.Context
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.agenda.AgendaViewModel
import app.agenda.AppointmentItem
import app.booking.Appointment
import app.booking.AppointmentStatus
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import java.time.Instant
import kotlinx.coroutines.CoroutineScope

// Moved out of ScreenContents.kt unchanged and left out of the build: README's P5 rows say which of its names no file holds.

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowRowScope.AppointmentActions(
    item: AppointmentItem,
    scope: CoroutineScope,
    onChanged: (Appointment) -> Unit,
    context: Context,
    viewModel: AgendaViewModel,
    now: Instant,
    isBusy: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    showReschedule: MutableState<Boolean>,
    onOpenLink: (String) -> Unit,
) {
    val appointment = item.appointment
    // Accept and decline both read the same isBusy that their actions receive, so while it is true
    // neither can be tapped again.
    if (appointment.status == AppointmentStatus.REQUESTED) {
        PrimaryButton(
            onClick = { acceptAppointment(viewModel, item, scope, isBusy, errorMessage, onChanged, context) },
            enabled = !isBusy.value,
        ) {
            AcceptAppointmentLabel()
        }
        SecondaryButton(
            onClick = { declineAppointment(viewModel, item, scope, isBusy, errorMessage, onChanged, context) },
            enabled = !isBusy.value,
        ) {
            DeclineAppointmentLabel()
        }
    }
    // Rescheduling is offered for requested and confirmed appointments; the tap only raises
    // showReschedule and does no work itself.
    if (appointment.status == AppointmentStatus.REQUESTED || appointment.status == AppointmentStatus.CONFIRMED) {
        SecondaryButton(
            onClick = { showReschedule.value = true },
            enabled = !isBusy.value,
        ) {
            RescheduleAppointmentLabel()
        }
    }
    // Follow-up is offered only once a confirmed or finished appointment has ended.
    if ((appointment.status == AppointmentStatus.CONFIRMED || appointment.status == AppointmentStatus.DONE) &&
        !item.endsAt.isAfter(now)
    ) {
        // The condition above uses !isAfter, so an appointment whose endsAt equals now already
        // counts as ended; for example, endsAt 10:00 with now 10:00 shows the button.
        SecondaryButton(
            onClick = { followUpAppointment(viewModel, item, scope, isBusy, errorMessage, onChanged, context) },
            enabled = !isBusy.value,
        ) {
            FollowUpAppointmentLabel()
        }
    }
    // Join depends only on a link being present, not on status, and is never disabled by isBusy
    // since it just hands the link to onOpenLink.
    val link = appointment.meeting.link
    if (link != null) {
        SecondaryButton(onClick = { onOpenLink(link) }) {
            JoinMeetingLabel()
        }
    }
}
