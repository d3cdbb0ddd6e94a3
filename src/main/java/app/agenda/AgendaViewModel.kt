package app.agenda

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.actions.ResumableLambda
import app.api.model.BipeAgendaState
import app.api.model.BipeBooking
import app.chat3.DmRoomRepository
import chat.bipe.app.R
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.MessageType
import org.gallarel.rustcomponents.sdk.TextMessageContent
import org.gallarel.rustcomponents.sdk.messageEventContentNew

internal class AgendaViewModel(
    private val context: Context,
    private val business: ProfileNameCache,
    private val scope: CoroutineScope,
) {
    val loadingState: MutableState<Notifier> = mutableStateOf(Notifier.LOADING)

    val agendaState: MutableState<BipeAgendaState?> = mutableStateOf(null)

    private val selectedDate: MutableState<LocalDate> = mutableStateOf(LocalDate.now())

    val selectedMemberId: MutableState<String?> = mutableStateOf(null)

    private var currentJob: Job? = null

    val isSaving: MutableState<Boolean> = mutableStateOf(false)

    val isRefreshing: MutableState<Boolean> = mutableStateOf(false)

    suspend fun saveSlot(start: LocalTime, end: LocalTime): String? {
        return try {
            // Both times fall on the selected date in the agenda's time zone, not necessarily the
            // device zone.
            val startInstant = ZonedDateTime.of(getSelectedDate(), start, getZoneId()).toInstant()
            val endInstant = ZonedDateTime.of(getSelectedDate(), end, getZoneId()).toInstant()
            business.execute(AgendaSlotAction(this, startInstant, endInstant, null, 1))
            refresh()
            // Null signals success; a non-null result is the user-facing error message.
            null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            FormatUtils.errorMessage(context, e, R.string.bipe_agenda_error_save)
        }
    }

    suspend fun getSelectedCustomerIds(): List<String>? {
        return try {
            val today = getToday().toString()
            business.execute(SyncAgendaDays(this, today))
            val bookings: List<BipeBooking> = business.execute(SyncAgendaDays(today, this, 1))
            // Only today's bookings were synced, so the view is reloaded only when it shows today.
            if (getSelectedDate() == getToday()) {
                refresh()
            }
            // Only bookings with a persistent status count; customers without an id are dropped
            // and repeats collapse to one.
            val activeBookingsStatusId = bookings.filter { it.status.isPersistent() }
            activeBookingsStatusId.mapNotNull { it.customer.id }.distinct()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns how many rooms received the message; rooms that cannot be resolved or found are
     * skipped.
     */
    suspend fun sendAfterRoomsSync(message: String, rooms: List<String>): Int {
        var success = 0
        for (target in rooms) {
            try {
                val joined = DmRoomRepository.findRoomName(target, business.session) ?: continue
                val room = business.session.client.getRoom(joined) ?: continue
                val timeline = room.timeline()
                val msgContent = messageEventContentNew(MessageType.Text(content = TextMessageContent(body = message, formatted = null)))
                timeline.send(msgContent)
                success++
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // a recipient that fails is skipped and not counted
            }
        }
        return success
    }

    fun getAgenda(): BipeAgendaState? = agendaState.value

    /**
     * A selected member narrows the list to that id; otherwise it holds every agenda id, or is
     * empty before an agenda loads.
     */
    fun buildMemberNames(): List<String> { val roomId = getSelectedMemberId(); return if (roomId != null) { listOf(roomId) } else { val agenda = getAgenda(); val agendas = agenda?.agendas ?: emptyList(); agendas.map { it.id } } }

    fun getMembers(): List<String> = members.value

    fun getSelectedDate(): LocalDate = selectedDate.value

    fun getSelectedMemberId(): String? = selectedMemberId.value

    fun getToday(): LocalDate = LocalDate.now(getZoneId())

    /**
     * A missing or unparsable agenda time zone falls back to the system default instead of
     * throwing.
     */
    fun getZoneId(): ZoneId { val agendaState = getAgenda(); val timeZone = agendaState?.timeZone; return timeZone?.let { runCatching { ZoneId.of(it) }.getOrNull() } ?: ZoneId.systemDefault() }

    /**
     * Does nothing until an agenda is loaded; the previous load is cancelled so an older date's
     * result cannot overwrite the newest one.
     */
    fun refresh() { val agenda = getAgenda() ?: return; val date = getSelectedDate().toString(); isSaving.value = true; isRefreshing.value = false; currentJob?.cancel(); currentJob = scope.launch(block = LoadAgendaDays(this, date, agenda, null)) }

    fun reload() { scope.launch(block = ResumableLambda(this, null, 19)) }

    private val members: MutableState<List<String>> = mutableStateOf(emptyList())

    fun setMembers(farm: List<String>) { members.value = farm }
}
