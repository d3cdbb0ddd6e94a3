/*
 * Click action that turns the picked date and time into an instant string and launches an agenda
 * request through launchAgendaRequest. The mutable states are read when the action runs, not when
 * it is built, so the latest picker values are sent. Which request is built depends on whether a
 * booking is present or only an email.
 */
package app.agenda

import android.content.Context
import androidx.compose.runtime.MutableState
import app.api.model.BipeBookingCustomer
import app.matrix.AuthCoroutine
import app.matrix.ClientBuilderTask
import kotlinx.coroutines.CoroutineScope
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime

internal class ScheduledSendAction(
    private val zoneId: ZoneId,
    private val note: BookingView?,
    private val date: MutableState<LocalDate>,
    private val time: MutableState<LocalTime>,
    private val subject: MutableState<String?>,
    private val homeserver: MutableState<String?>,
    private val session: ProfileNameCache,
    private val scope: CoroutineScope,
    private val client: MutableState<Any?>,
    private val loading: MutableState<Boolean>,
    private val onResult: (Any?) -> Unit,
    private val context: Context,
    private val isScheduled: MutableState<Boolean>,
    private val scheduledText: MutableState<String?>,
    private val phoneInput: MutableState<String>) : () -> Unit {
    override fun invoke() {
        // The local date and time are resolved in zoneId, then printed as an ISO-8601 instant in
        // UTC with a trailing Z.
        val scheduledTimeIso =
            ZonedDateTime.of(date.value, time.value, zoneId).toInstant().toString()
        val selectedSubject = subject.value
        val pickerEmail = homeserver.value

        // An existing booking wins over the email branch; if neither matches, such as when no
        // subject is selected, nothing is launched.
        when {
            selectedSubject != null && note != null -> launchAgendaRequest(
                scope,
                client,
                loading,
                onResult,
                context,
                AuthCoroutine(session, note, selectedSubject, scheduledTimeIso, null, 4),
            )

            selectedSubject != null && pickerEmail != null -> launchAgendaRequest(
                scope,
                client,
                loading,
                onResult,
                context,
                ClientBuilderTask(
                    session,
                    pickerEmail,
                    selectedSubject,
                    scheduledTimeIso,
                    if (isScheduled.value) {
                        // A scheduled send puts the scheduled text in detail; otherwise the
                        // customer gets only the trimmed phone input as its name.
                        BipeBookingCustomer(detail = scheduledText.value)
                    } else {
                        BipeBookingCustomer(name = phoneInput.value.trim())
                    },
                    null,
                ),
            )
        }
    }
}
