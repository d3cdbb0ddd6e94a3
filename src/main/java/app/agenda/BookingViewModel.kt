/*
 * Holds the Compose state of a booking wizard that moves through the SERVICE, PERSON, TIME and
 * CONFIRM steps. selectService stores the item and loads its agendas into persons. selectDate
 * needs both an item and a person UID set, clamps the date to the business's today and loads slots
 * for that one day. navigateBack picks the previous step, and whether it leaves through
 * previousTab depends on initialBooking, onSaved and the number of persons. Both loaders set their
 * loading flag before launching in scope and clear it after the result is stored.
 */
package app.agenda

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import app.api.getAgendas
import app.api.getSlots
import app.api.model.AgendaErrorCode
import app.api.model.BipeAgenda
import app.api.model.BipeBooking
import app.api.model.Booking
import app.api.model.BipeCatalogItem
import app.api.model.BipeSlotDays
import app.api.model.ServerFailure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.ZoneId

class BookingViewModel(
        val context: Context,
        val business: ProfileNameCache,
        val route: String,
        val scope: CoroutineScope,
        val initialBooking: BipeBooking?,
        val onSaved: Function4<Booking?, LocalDate, String, BipeCatalogItem?, Unit>?,
) {
    /**
     * Starts at SERVICE; navigateBack is the only method shown that changes it.
     */
    val step = mutableStateOf(BookingStep.SERVICE)
    val catalogEnabled = mutableStateOf(true)
    val isCheckingIdentity = mutableStateOf(false)
    val items = mutableStateOf(emptyList<BipeCatalogItem>())
    val persons = mutableStateOf(emptyList<BipeAgenda>())
    val selectedItem = mutableStateOf<BipeCatalogItem?>(null)
    val selectedPersonUid = mutableStateOf<String?>(null)
    val selectedDate = mutableStateOf(LocalDate.now())
    /** The day picked among the slot days (DeferredAction kind 9), cleared when the person changes (kind 7). */
    val pendingItem = mutableStateOf<String?>(null)
    val slots = mutableStateOf<BipeSlotDays?>(null)
    val slotsLoading = mutableStateOf(false)
    val saved = mutableStateOf<Booking?>(null)
    val savedConfirmation = mutableStateOf<Any?>(null)
    val pendingConfirmation = mutableStateOf<BipeBooking?>(null)
    val loading = mutableStateOf(false)
    val error = mutableStateOf<String?>(null)
    /**
     * The slot load in flight, kept so selectDate can cancel it before starting the next one and a
     * slower earlier response does not overwrite slots.
     */
    var slotsJob: Job? = null

    // Today in the business's time zone, falling back to the device zone.
    val businessToday: LocalDate
        get() = LocalDate.now(
                slots.value?.timeZone?.let { zone -> runCatching { ZoneId.of(zone) }.getOrNull() }
                        ?: ZoneId.systemDefault()
        )

    /**
     * Gives false for any exception other than ServerFailure, whatever the code.
     */
    fun hasErrorCode(exception: Exception, code: AgendaErrorCode): Boolean =
            exception is ServerFailure && exception.code == code

    // Steps back through the wizard, leaving through [previousTab] where there is no earlier step.
    fun navigateBack(previousTab: () -> Unit) {
        setError(null)
        when (step.value) {
            BookingStep.SERVICE -> previousTab()
            BookingStep.PERSON -> {
                // A wizard opened with neither initialBooking nor onSaved goes back to SERVICE;
                // otherwise PERSON is its first step and back leaves through previousTab.
                if (initialBooking == null && onSaved == null) {
                    step.value = BookingStep.SERVICE
                    return
                }
                previousTab()
            }
            BookingStep.TIME -> {
                // The PERSON step is skipped going back when there are zero or one persons. For
                // example, one person with no initialBooking and no onSaved goes from TIME to
                // SERVICE.
                val previous =
                        if (persons.value.size > 1) {
                            BookingStep.PERSON
                        } else {
                            if (initialBooking != null || onSaved != null) {
                                previousTab()
                                return
                            }
                            BookingStep.SERVICE
                        }
                step.value = previous
            }
            BookingStep.CONFIRM -> {
                // Dropping the draft means the CONFIRM step starts clean the next time it is
                // reached.
                pendingConfirmation.value = null
                step.value = BookingStep.TIME
            }
        }
    }

    fun currentDate(): LocalDate = selectedDate.value

    fun selectService(item: BipeCatalogItem) {
        selectedItem.value = item
        setError(null)
        setLoading(true)
        scope.launch {
            // Replaces the whole list with the agendas for item.id; loading is cleared only after
            // the list is stored.
            persons.value = business.withSessionApi { client, token -> getAgendas(client, route, item.id) }
            setLoading(false)
        }
    }

    fun setError(message: String?) {
        error.value = message
    }

    fun setLoading(value: Boolean) {
        loading.value = value
    }

    fun selectDate(date: LocalDate) {
        // Returns without touching any state when the item or the person is not chosen yet.
        val item = selectedItem.value ?: return
        val personUid = selectedPersonUid.value ?: return
        // A past date is raised to the business's today, so picking yesterday loads today's slots.
        val effectiveDate = if (date.isBefore(businessToday)) businessToday else date
        selectedDate.value = effectiveDate
        slotsLoading.value = true
        slotsJob?.cancel()
        slotsJob =
                scope.launch {
                    // The effective date goes in as both of the last two getSlots arguments, so
                    // the request covers a single day.
                    slots.value =
                            business.withSessionApi { client, token ->
                                getSlots(client, route, item.id, personUid, effectiveDate.toString(), effectiveDate.toString())
                            }
                    slotsLoading.value = false
                }
    }
}
