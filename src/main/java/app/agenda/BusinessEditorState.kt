package app.agenda

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import app.api.model.BipeAgenda
import app.api.model.BipeAgendaState
import app.api.model.BipeAvailability
import app.dalbera.ui.BipeAgendaTemplate
import chat.bipe.app.R
import java.time.LocalTime
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The agenda setup (AgendaScreens' SetupContent): a template activates the agenda, then the week's
 * hours of each person (agenda), the people, a review of the services, and publishing. The hours
 * shown are those of the selected person; continuing from HOURS saves them.
 */
class BusinessEditorState(
    private val context: Context,
    val business: ProfileNameCache,
    val scope: CoroutineScope,
) {
    val step = mutableStateOf(SetupStep.TEMPLATE)
    val loading = mutableStateOf(true)
    val hoursLoading = mutableStateOf(false)
    val error = mutableStateOf<String?>(null)
    private val busy = mutableStateOf(false)

    /** The business's agenda as last loaded; null before the first load or while it is off. */
    val slotState = mutableStateOf<BipeAgendaState?>(null)
    val selectedAgendaId = mutableStateOf<String?>(null)

    /** Monday (1) to Sunday (7) of the selected person. */
    private val daysState = mutableStateOf((1..7).map { DayHours(it, false, emptyList()) })
    val days: List<DayHours> get() = daysState.value

    fun isBusy(): Boolean = busy.value

    fun currentAgenda(): BipeAgendaState? = slotState.value

    fun getSelectedSlot(): BipeAgendaState? = slotState.value

    /** Loads the agenda; an agenda already set up opens at its hours, a new one at the templates. */
    suspend fun load(editing: Boolean) {
        loading.value = true
        try {
            loadSlots()
            val agenda = slotState.value
            if (editing || agenda != null) {
                step.value = SetupStep.HOURS
                agenda?.agendas?.firstOrNull()?.let { selectAgenda(it) }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error.value = FormatUtils.errorMessage(context, e, R.string.bipe_agenda_error_save)
        }
        loading.value = false
    }

    /** Reloads the agenda's state (its people and services). */
    suspend fun loadSlots() {
        slotState.value = business.withSessionApi<BipeAgendaState?>(ApiRequestLambda(0))
    }

    /** Shows the hours of [person], loading them from the server. */
    fun selectAgenda(person: BipeAgenda) {
        selectedAgendaId.value = person.id
        hoursLoading.value = true
        scope.launch {
            try {
                val rules = business.withSessionApi<List<BipeAvailability>>(BusinessApiCall(2, person.id))
                if (selectedAgendaId.value != person.id) return@launch
                daysState.value = (1..7).map { weekday ->
                    val ranges = rules.filter { it.weekday == weekday }.map { LocalTime.parse(it.start) to LocalTime.parse(it.end) }
                    DayHours(weekday, ranges.isNotEmpty(), ranges)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                error.value = FormatUtils.errorMessage(context, e, R.string.bipe_agenda_error_save)
            }
            hoursLoading.value = false
        }
    }

    /** Replaces the hours of [weekday] with what [transform] makes of them. */
    fun updateItem(weekday: Int, transform: (Any?) -> Any?) {
        daysState.value = daysState.value.map { if (it.weekday == weekday) transform(it) as DayHours else it }
    }

    fun setDayOpen(day: DayHours, open: Boolean) =
        updateItem(day.weekday) { day.copy(open = open, ranges = if (open && day.ranges.isEmpty()) listOf(DEFAULT_RANGE) else day.ranges) }

    fun updateRange(day: DayHours, index: Int, start: LocalTime, end: LocalTime) =
        updateItem(day.weekday) { (it as DayHours).copy(ranges = it.ranges.mapIndexed { i, old -> if (i == index) start to end else old }) }

    fun removeRange(day: DayHours, index: Int) = updateItem(day.weekday, DaySlotFilter(index, 0))

    /** Adds a range to the day and opens it, as the first commit's LambdaDispatcher kind 14 does (LambdaSwitch kind 18). */
    fun addRange(day: DayHours) = updateItem(day.weekday, app.timeline.LambdaSwitch(18))

    /** Runs [block] as one busy step; a failure is shown as the step's error. */
    /** The template step's save, as LambdaDispatcher hands it on (SessionCoroutine's branch 2). */
    fun save(job: app.bootstrap.SessionCoroutine) = save { job() }

    fun save(block: suspend () -> Unit) {
        busy.value = true
        error.value = null
        scope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                error.value = FormatUtils.errorMessage(context, e, R.string.bipe_agenda_error_save)
            }
            busy.value = false
        }
    }

    /** Activates the agenda from [template], then shows the hours of its first person. */
    fun applyTemplate(template: BipeAgendaTemplate) = save {
        slotState.value = business.withSessionApi<BipeAgendaState>(BusinessApiCall(0, template.id))
        slotState.value?.agendas?.firstOrNull()?.let { selectAgenda(it) }
        step.value = SetupStep.HOURS
    }

    /** Adds a person ([id] empty) or renames one. */
    fun savePerson(id: String, name: String) = save {
        if (id.isEmpty()) {
            MaxIndexLoader(this, name).load()
        } else {
            val agenda = currentAgenda()?.agendas?.firstOrNull { it.id == id } ?: return@save
            business.withSessionApi<BipeAgenda> { api, token -> BookingApiCall.updateAgenda(api, token, id, name, agenda) }
            loadSlots()
        }
    }

    fun removePerson(person: BipeAgenda) = save { AvailabilityLoader.joinAndLoadSlots(this, person.id) }

    /** Saves what [current] asks for and moves on; publishing closes the setup. */
    fun advance(current: SetupStep, onClose: () -> Unit) = save {
        when (current) {
            SetupStep.TEMPLATE -> step.value = SetupStep.HOURS
            SetupStep.HOURS -> AvailabilityLoader.loadAvailability(this, selectedAgendaId.value ?: return@save)
            SetupStep.PEOPLE -> step.value = SetupStep.REVIEW
            SetupStep.REVIEW -> step.value = SetupStep.PUBLISH_NOW
            SetupStep.PUBLISH_NOW -> {
                val agenda = currentAgenda() ?: return@save
                slotState.value = business.withSessionApi<BipeAgendaState>(ApiCallCoroutine(2, agenda, mutableStateOf(false)))
                onClose()
            }
        }
    }

    /** Goes back a step, or leaves through [onClose] from the first one. */
    fun back(onClose: () -> Unit) {
        val previous = step.value.ordinal - 1
        if (previous < 0 || step.value == SetupStep.HOURS && currentAgenda() != null) onClose()
        else step.value = SetupStep.entries[previous]
    }

    fun goBack(onClose: () -> Unit) = back(onClose)

    private companion object {
        val DEFAULT_RANGE: Pair<LocalTime, LocalTime> = LocalTime.of(9, 0) to LocalTime.of(18, 0)
    }
}
