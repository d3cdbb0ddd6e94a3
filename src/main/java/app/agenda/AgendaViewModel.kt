/*
 * Holds the Compose state behind an agenda screen: loading status, the fetched agenda, the
 * selected day and member, and busy flags. load fetches the agenda through
 * business.withSessionApi, marks the screen ready or failed, then calls refresh, which cancels any
 * running day fetch and launches handleResolve for the selected date. saveSlot and
 * getSelectedCustomerIds call the session API and may refresh afterwards, while sendAfterRoomsSync
 * posts a text message to each target's room. Every date and time conversion goes through
 * getZoneId, so the agenda should be loaded before slots are saved.
 */
package app.agenda

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.api.model.BipeAgendaState
import app.api.model.BipeBooking
import app.api.model.BookingStatus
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
    val business: ProfileNameCache,
    private val scope: CoroutineScope,
) {
    /**
     * Starts as LOADING and stays there until load sets READY or FAILED.
     */
    val loadingState: MutableState<Notifier> = mutableStateOf(Notifier.LOADING)

    val agendaState: MutableState<BipeAgendaState?> = mutableStateOf(null)

    val selectedDate: MutableState<LocalDate> = mutableStateOf(LocalDate.now())

    val selectedMemberId: MutableState<String?> = mutableStateOf(null)

    /**
     * The day fetch started by the latest refresh, kept so the next refresh can cancel it before
     * launching its own.
     */
    private var currentJob: Job? = null

    val isSaving: MutableState<Boolean> = mutableStateOf(false)

    val isRefreshing: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Returns null on success or a localized error message on failure, so the caller gets text to
     * show instead of an exception.
     */
    suspend fun saveSlot(start: LocalTime, end: LocalTime): String? {
        return try {
            // The times are combined with the selected date in the agenda's zone; for example
            // 09:00 in a zone at UTC+2 becomes 07:00Z.
            val startInstant = ZonedDateTime.of(getSelectedDate(), start, getZoneId()).toInstant()
            val endInstant = ZonedDateTime.of(getSelectedDate(), end, getZoneId()).toInstant()
            business.withSessionApi<Unit> { api, token -> BookingApiCall.blockAgendas(api, token, this, startInstant, endInstant) }
            refresh()
            null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            FormatUtils.errorMessage(context, e, R.string.bipe_agenda_error_save)
        }
    }

    /**
     * Returns null when any call fails, so callers can tell a failure apart from an empty list.
     */
    suspend fun getSelectedCustomerIds(): List<String>? {
        return try {
            val today = getToday().toString()
            business.withSessionApi<Unit>(SyncAgendaDays(this, today))
            val bookings: List<BipeBooking> = business.withSessionApi(SyncAgendaDays(today, this, 1))
            // The visible day is reloaded only when the user is looking at today, the day that was
            // just synced.
            if (getSelectedDate() == getToday()) {
                refresh()
            }
            // Cancelled and held bookings are dropped, bookings without customer detail are
            // skipped, and a customer with several bookings appears once.
            val activeBookingsStatusId = bookings.filter { it.status.isPersistent() }
            activeBookingsStatusId.mapNotNull { it.customer.detail }.distinct()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns how many rooms got the message; for example, three targets with one lacking a known
     * room gives 2.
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
     * A selected member yields a one-element list; otherwise every agenda id is returned, or an
     * empty list before an agenda is loaded.
     */
    fun buildMemberNames(): List<String> { val roomId = getSelectedMemberId(); return if (roomId != null) { listOf(roomId) } else { val agenda = getAgenda(); val agendas = agenda?.agendas ?: emptyList(); agendas.map { it.id } } }

    fun getMembers(): List<BookingView> = members.value

    fun getSelectedDate(): LocalDate = selectedDate.value

    fun getSelectedMemberId(): String? = selectedMemberId.value

    fun getToday(): LocalDate = LocalDate.now(getZoneId())

    /**
     * An agenda time zone that fails to parse, or a missing agenda, falls back to the device zone
     * instead of throwing.
     */
    fun getZoneId(): ZoneId { val agendaState = getAgenda(); val timeZone = agendaState?.timeZone; return timeZone?.let { runCatching { ZoneId.of(it) }.getOrNull() } ?: ZoneId.systemDefault() }

    /**
     * Does nothing until an agenda is loaded; the date is passed as an ISO string such as
     * 2024-03-05.
     */
    fun refresh() { val agenda = getAgenda() ?: return; val date = getSelectedDate().toString(); isSaving.value = true; isRefreshing.value = false; currentJob?.cancel(); currentJob = scope.launch { handleResolve(date, agenda) } }

    fun reload() { scope.launch { load() } }

    private val members: MutableState<List<BookingView>> = mutableStateOf(emptyList())

    fun setMembers(farm: List<BookingView>) { members.value = farm }

    /** Loads the business's agenda, then the selected day; an agenda that is off leaves the state null. */
    suspend fun load() {
        try {
            // The agenda may come back null and is stored as it is.
            agendaState.value = business.withSessionApi<BipeAgendaState?>(ApiRequestLambda(0))
            loadingState.value = Notifier.READY
            refresh()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // agendaState keeps whatever value it had before the failure.
            loadingState.value = Notifier.FAILED
        }
    }
}

/** Bookings that stay on the agenda: neither cancelled nor only held for a while. */
private fun String.isPersistent(): Boolean = this != BookingStatus.CANCELLED.id && this != BookingStatus.HELD.id
